/*
 * Starts the app under Robolectric and prints its launcher activity's title and preference tree as
 * indented text. The class to start comes from the package's launch intent, so the run follows
 * whichever activity the manifest marks as launcher. The cast to PreferenceActivity means that
 * activity must be one, or the run fails with a ClassCastException.
 */
package com.galrevik.where;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric: launches the manifest's launcher activity and prints
 * what its screen shows. Run by name (README), not with the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup drives the activity through create, start and resume, so its preference screen
        // exists before printing.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println("== " + activity.getTitle() + " (" + activity.getClass().getName() + ")");
        print(((PreferenceActivity) activity).getPreferenceScreen(), "");
    }

    private static void print(PreferenceGroup group, String indent) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            // Check boxes show [x] or [ ] for their current state; other preferences get no mark.
            String state = preference instanceof CheckBoxPreference
                    ? (((CheckBoxPreference) preference).isChecked() ? "[x] " : "[ ] ") : "";
            System.out.println(indent + state + preference.getTitle()
                    + (preference.getSummary() == null ? "" : " - " + preference.getSummary()));
            // Groups recurse with four more spaces of indent, so each category prints its children
            // beneath it.
            if (preference instanceof PreferenceGroup) {
                print((PreferenceGroup) preference, indent + "    ");
            }
        }
    }
}
