/*
 * Builds MainActivity through create and resume under Robolectric and prints the status label
 * text, with no assertions, so it fails only if startup throws.
 */
package com.meltatra.speedbooster3g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in its host, Robolectric, and prints the status label: mvn -q test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(activity.lbl_Status.getText());
    }
}
