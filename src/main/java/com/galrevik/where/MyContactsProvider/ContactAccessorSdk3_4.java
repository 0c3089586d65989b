/*
 * Reads the pre-ContactsContract Contacts provider. Phone rows sorted by display name feed
 * getContactsList, and each lookup returns a field from the first row found for a person Uri. A
 * starred list set beforehand restricts getContactsList to matching names, and it is dropped after
 * that one call.
 */
package com.galrevik.where.MyContactsProvider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Contacts;

import com.galrevik.where.starcontacts.Star;

import java.util.List;

public class ContactAccessorSdk3_4 extends ContactAccessor {

    /**
     * The order matters because getContactsList reads columns 0 to 3 by position.
     */
    private static final String[] CURSOR_COLUMNS = new String[] {
    	"_id",
        "display_name",
        "number",
        "type",
        "label"
    };
    Context s_context;
    private List<Star> stars_list;
    /**
     * The two lookups read by position: index 0 is the name and index 1 is the number.
     */
    String[] projection = new String[] {
    	"display_name",
    	"number"}; 
    
    @Override
    public Intent getPickContactIntent() {
            return new Intent(Intent.ACTION_PICK, Contacts.People.CONTENT_URI);
    }

	@Override
	public String findDisplayNameByIndex(ContentResolver contentResolver, final Uri personUri) {
		Cursor person = contentResolver.query(personUri, projection, null, null, null);
		person.moveToFirst();
		String name = person.getString(0);
		person.close();
		return name;
	}

	@Override
	public String findPhoneNumberByIndex(ContentResolver contentResolver, final Uri personUri) {
		Cursor person = contentResolver.query(personUri, projection, null, null, null);
		person.moveToFirst();
		String number = person.getString(1);
		person.close();
		return number;
	}

	@Override
	public void setStaredList(List<Star> list) {
		stars_list = list;
	}

	@Override
	public void setContext(Context context) {
		s_context = context;
	}

	@Override
	public void getContactsList(ContentResolver contentResolver,MatrixCursor mc) {
		String star = "";
		// The selection leaves out phone rows whose number is empty.
		Cursor c = contentResolver.query(Contacts.Phones.CONTENT_URI, CURSOR_COLUMNS,
				"number != ''", null, "display_name ASC");
		while(c.moveToNext()) {
			// The fifth value is always the empty star string, placed in the mc cursor's label
			// column.
			Object[] rowObject = new Object[]{
					c.getLong(0),	// _id
					c.getString(1),	// name
					c.getString(2),	// phone Number
					c.getString(3),	// type 
					star			// star or not
					};
			if(stars_list == null)
				mc.addRow(rowObject);
			else {
				// Names match case-insensitively, and the break adds a row at most once even when
				// the starred list holds the same name twice.
				for(Star star_one : stars_list) {
					if(star_one.name.equalsIgnoreCase(c.getString(1))) {
						mc.addRow(rowObject);
						break;
					}
				}
			}
		}
		// Clearing the list limits the filter to this single call.
		stars_list = null;
		c.close();
	}

}
