/*
 * Abstract contact-access API with a singleton that is created lazily and chosen by platform SDK
 * level. Below level 5 it uses the implementation for the older Contacts provider, and from level
 * 5 up the ContactsContract one. Callers give it a context and, optionally, a starred list. They
 * then ask it to fill a MatrixCursor or to look up a name or number from a Uri.
 */
package com.galrevik.where.MyContactsProvider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;

import com.galrevik.where.starcontacts.Star;

import java.util.List;

public abstract class ContactAccessor {


    public abstract Intent getPickContactIntent();
    
    public abstract String findDisplayNameByIndex(ContentResolver contentResolver,final Uri personUri);
    
    public abstract String findPhoneNumberByIndex(ContentResolver contentResolver,final Uri personUri);
    
    public abstract void setStaredList(List<Star> list);
    
    public abstract void setContext(Context context);
    
    public abstract void getContactsList(ContentResolver contentResolver,MatrixCursor mc);
    /**
     * The singleton ContactAccessor instance.
     */
    private static ContactAccessor sInstance;

    /**
     * Returns the singleton ContactAccessor instance
     * 
     * @return the singleton ContactAccessor instance
     */
    public static ContactAccessor getInstance() {
        
        // Created on the first call only; every later call returns the same object.
        if (sInstance == null) {
            String className;
            // Build.VERSION.SDK is a string, parsed here: "4" selects ContactAccessorSdk3_4, while
            // "5" or higher selects ContactAccessorSdk5.
            if (Integer.parseInt(Build.VERSION.SDK) < 5) {
                className = "com.galrevik.where.MyContactsProvider.ContactAccessorSdk3_4";
            } else {
                className = "com.galrevik.where.MyContactsProvider.ContactAccessorSdk5";
            }

            // Find the required class by name and instantiate it.
            try {
                // The classes are named by string, so neither implementation is referenced
                // directly; the cast checks that the loaded class extends ContactAccessor.
                Class<? extends ContactAccessor> clazz = 
                    Class.forName(className).asSubclass(ContactAccessor.class);
                sInstance = clazz.newInstance();
            } catch (Exception e) {
                // Any reflection failure, such as a missing class or no public no-arg constructor,
                // becomes an unchecked exception that wraps the cause.
                throw new IllegalStateException(e);
            }
        }
        
        return sInstance;
    }
}
