package com.pelridex.printerapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way a launcher does and prints the screen that ends up showing. It asserts
 * nothing, so surefire does not count it among the tests: run it with
 * mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Follows each activity the last one started; the last one built is the screen that stays.
        while (intent != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            intent = shadowOf(app).getNextStartedActivity();
        }
        // activity is still null here if the package has no launch intent.
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.findViewById(android.R.id.content));
    }

    private void print(View view) {
        // Buttons and EditTexts are TextViews too, so their text is printed.
        if (view instanceof TextView) {
            // getResourceEntryName throws Resources.NotFoundException for a TextView without an
            // id.
            System.out.println("  " + view.getClass().getSimpleName() + " "
                    + view.getResources().getResourceEntryName(view.getId()) + ": "
                    + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
