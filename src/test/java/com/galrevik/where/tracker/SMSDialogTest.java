/*
 * Shows the dialog built by SMSDialog.create over a TrackingPreferences activity. It checks the
 * title and the Close button, and that clicking the button dismisses the dialog.
 */
package com.galrevik.where.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.galrevik.where.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SMSDialogTest {

    @Test
    public void showsNameAndVersionAndCloses() {
        // setupActivity gives an activity that is already created and resumed for the dialog to
        // belong to.
        SMSDialog dialog = SMSDialog.create(Robolectric.setupActivity(TrackingPreferences.class));
        dialog.show();
        assertEquals("Where Am I version 1.0", shadowOf(dialog).getTitle().toString());

        Button close = (Button) dialog.findViewById(R.id.close_about_btn);
        assertEquals("Close", close.getText().toString());
        assertTrue(dialog.isShowing());
        close.performClick();
        assertFalse(dialog.isShowing());
    }
}
