/*
 * Builds the settings screen in code rather than from XML. onCreate hands the tree from
 * createPreferenceHierarchy to the activity. The tree holds two categories, SMS and sending, each
 * with checkbox preferences. Each checkbox saves its boolean under its string key through the
 * activity's preference manager. The four text preference fields are declared but never assigned
 * here.
 */
package com.galrevik.where.tracker;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.galrevik.where.R;

public class TrackingPreferences extends PreferenceActivity {
    
    private EditTextPreference picasaLoginPref;
    private EditTextPreference picasaPasswordPref;
    private EditTextPreference picasaAlbumPref;
    private EditTextPreference smsPassphraseLostphonePref;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The hierarchy must exist before it is set as the screen, so it is built in full first
        // and then attached in one call.
        setPreferenceScreen(createPreferenceHierarchy());
    }
    
    private PreferenceScreen createPreferenceHierarchy() {
        // The root screen comes from the activity's own preference manager, so the values saved
        // under the keys below go to that manager's storage.
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
        
        PreferenceCategory sms_category = new PreferenceCategory(this);
        sms_category.setTitle(R.string.preferences_sms_category_label);
        // Each category is attached to the root before it gets children, because a group passes
        // its preference manager to each child as that child is added and has none until it is
        // attached itself.
        root.addPreference(sms_category);
        
        CheckBoxPreference my_status_pref = new CheckBoxPreference(this);
        // The key string is what the saved boolean is stored under, so renaming it leaves any
        // value already stored under the old key unread.
        my_status_pref.setKey("PREFERENCE_KEY_MY_STATUS");
        my_status_pref.setTitle(R.string.my_status_label);
        // The default applies only while no value is stored under the key yet; this option starts
        // unchecked.
        my_status_pref.setDefaultValue(false);
        my_status_pref.setSummary(R.string.my_status_summary);
        sms_category.addPreference(my_status_pref);
        
        CheckBoxPreference confirmation_requested_pref = new CheckBoxPreference(this);
        confirmation_requested_pref
                .setKey("PREFERENCE_KEY_TRACKING_CONFIRMATION_REQUESTED");
        confirmation_requested_pref.setTitle(R.string.tracking_confirmation_requested_label);
        confirmation_requested_pref.setDefaultValue(false);
        confirmation_requested_pref.setSummary(R.string.tracking_confirmation_requested_summary);
        sms_category.addPreference(confirmation_requested_pref);
        
        CheckBoxPreference smspopup_requested_pref = new CheckBoxPreference(this);
        smspopup_requested_pref.setKey("PREFERENCE_KEY_TRACKING_SMSPOPUP_REQUESTED");
        smspopup_requested_pref.setTitle(R.string.tracking_smspopup_requested_label);
        // Unlike the two options above, this one starts checked until the user changes it.
        smspopup_requested_pref.setDefaultValue(true);
        smspopup_requested_pref.setSummary(R.string.tracking_smspopup_requested_summary);
        sms_category.addPreference(smspopup_requested_pref);
        
        // The second category appears below the SMS options, because preferences are shown in the
        // order they are added to the root.
        PreferenceCategory sending_category = new PreferenceCategory(this);
        sending_category.setTitle(R.string.preferences_sending_category_label);
        root.addPreference(sending_category);
        
        CheckBoxPreference display_sent_info_pref = new CheckBoxPreference(this);
        display_sent_info_pref.setKey("PREFERENCE_KEY_DISPLAY_SENT_INFO");
        display_sent_info_pref.setTitle(R.string.preferences_display_info_when_sending_label);
        display_sent_info_pref.setDefaultValue(true);
        display_sent_info_pref.setSummary(R.string.preferences_display_info_when_sending_summary);
        sending_category.addPreference(display_sent_info_pref);
        
        CheckBoxPreference request_includes_mylocation_pref = new CheckBoxPreference(this);
        // This key is also read wherever the stored value is checked, so it must stay spelled
        // exactly as written here, including the singular INCLUDE.
        request_includes_mylocation_pref.setKey("PREFERENCE_KEY_REQUEST_INCLUDE_MYLOCATION");
        request_includes_mylocation_pref.setTitle(R.string.preferences_request_include_mylocation);
        request_includes_mylocation_pref.setDefaultValue(true);
        request_includes_mylocation_pref.setSummary(R.string.preferences_request_include_mylocation_summary);
        sending_category.addPreference(request_includes_mylocation_pref);
        
        // The returned screen has both categories and all five checkboxes attached and is ready
        // for setPreferenceScreen.
        return root;
    }
}
