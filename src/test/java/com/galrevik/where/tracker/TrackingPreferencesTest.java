/*
 * Checks the preference screen of TrackingPreferences. It expects two categories holding three and
 * two check boxes, checks their starting states, and checks that a click stores the new state in
 * the default shared preferences.
 */
package com.galrevik.where.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackingPreferencesTest {

    @Test
    public void showsTwoCategoriesOfBoxesAndStoresAClick() {
        TrackingPreferences activity = Robolectric.setupActivity(TrackingPreferences.class);
        PreferenceScreen root = activity.getPreferenceScreen();

        assertEquals(2, root.getPreferenceCount());
        PreferenceCategory sms = (PreferenceCategory) root.getPreference(0);
        PreferenceCategory sending = (PreferenceCategory) root.getPreference(1);
        assertEquals("SMS", sms.getTitle());
        assertEquals(3, sms.getPreferenceCount());
        assertEquals(2, sending.getPreferenceCount());

        CheckBoxPreference status = (CheckBoxPreference) sms.getPreference(0);
        assertEquals("PREFERENCE_KEY_MY_STATUS", status.getKey());
        assertEquals("My status", status.getTitle());
        // With no stored preferences, the status box starts unchecked and the second sending box
        // starts checked.
        assertFalse(status.isChecked());
        assertTrue(((CheckBoxPreference) sending.getPreference(1)).isChecked());

        // performClick toggles the box. Because getBoolean's default is false, only a stored true
        // passes the check.
        status.performClick(root);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("PREFERENCE_KEY_MY_STATUS", false));
    }
}
