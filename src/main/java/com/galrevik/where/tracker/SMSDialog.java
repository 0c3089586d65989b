/*
 * A dialog that shows the R.layout.contacts view and closes when its close_about_btn button is
 * tapped. It titles itself with the app name followed by the installed version name. Callers may
 * build it with the constructor or the static create factory, which does the same thing.
 */
package com.galrevik.where.tracker;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;

import com.galrevik.where.R;

public class SMSDialog extends Dialog {
    
    /**
     * Fixed identifier exposed for callers; nothing in this class reads it.
     */
    public static final int DIALOG_ID = -559038905;
    
    public SMSDialog(Context context) {
        super(context);
        
        setContentView(R.layout.contacts);
        
        Button click = (Button) findViewById(R.id.close_about_btn);
        click.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });
        
        String title = getContext().getString(R.string.app_name);
        // The version comes from the package manager's record for this app's own package, so a
        // name such as "1.2" yields "<app name> version 1.2".
        try {
            title += " version "
                + getContext()
                .getPackageManager()
                .getPackageInfo(getContext().getPackageName(), PackageManager.GET_ACTIVITIES)
                .versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the title still shows the app name, with an
            // unknown-version note appended.
            title += " Unknown version";
        }
        setTitle(title);
    }
    
    public static SMSDialog create(Context context) {
        return new SMSDialog(context);
    }
}
