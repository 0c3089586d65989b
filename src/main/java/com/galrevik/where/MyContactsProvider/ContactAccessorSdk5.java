/*
 * Implements the accessor over ContactsContract, with all three operations sharing
 * generic_routine. That routine walks contacts in display-name order and fetches each contact's
 * phones with data2 = 2. It skips a row that repeats the previous name and number, and numbers the
 * remaining rows from 0. Listing adds every such row to the MatrixCursor. The lookups parse the
 * Uri's last segment as that running index and return the name or number at that position, so an
 * index means the same contact only while the same contact set is walked. If starred names are
 * set, they restrict the next walk only.
 */
package com.galrevik.where.MyContactsProvider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.galrevik.where.starcontacts.Star;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContactAccessorSdk5 extends ContactAccessor {

	/**
	 * Callers pass an action as its ordinal, and generic_routine maps it back with
	 * values()[action].
	 */
	enum ACTIONS {
		ACTION_getContactsList,
		ACTION_findDisplayNameByIndex ,
		ACTION_findPhoneNumberByIndex,
		}
	
	private static final int NAME = 0;
	private static final int PHONE = 1;
	private static final int LIST = 2;

	Context s_context;
	private List<Star> stars_list;
	
	@Override
	public Intent getPickContactIntent() {
		return new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
	}

	@Override
	public String findDisplayNameByIndex(ContentResolver contentResolver, final Uri personUri) {
		return generic_routine(personUri, contentResolver, null, ACTIONS.ACTION_findDisplayNameByIndex.ordinal());
	}

	@Override
	public String findPhoneNumberByIndex(ContentResolver contentResolver, final Uri personUri) {
		return generic_routine(personUri, contentResolver, null, ACTIONS.ACTION_findPhoneNumberByIndex.ordinal());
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
		generic_routine(null, contentResolver, mc, ACTIONS.ACTION_getContactsList.ordinal());
	}
	
	private Cursor get_cursor(ContentResolver contentResolver ) {
		// Builds one placeholder per starred name and binds the names as arguments. For three
		// stars, "?,?,?," is trimmed at its last comma to give "display_name IN (?,?,?)".
		if(stars_list != null) {
			Iterator<Star> it = stars_list.iterator();
			String placeholders = "";
			// starred names are bound as selection arguments
			List<String> names = new ArrayList<String>();
			while(it.hasNext()) {
				placeholders += "?" + ",";
				names.add(String.valueOf(it.next().name));
			}
			if(placeholders != null && placeholders != "")
				placeholders = placeholders.substring(0, placeholders.lastIndexOf(","));
			String where_sql = "display_name IN (" + placeholders + ")";
			// Cleared before querying, so the next call to get_cursor returns every contact.
			stars_list = null;
			return contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, where_sql,
					names.toArray(new String[names.size()]), "display_name ASC");
		}
		return contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null,null,"display_name ASC");
	}
	
	private String generic_routine(final Uri personUri, ContentResolver contentResolver,MatrixCursor mc,int action) {
		String contactId;
		Cursor phones;
		Cursor c;
		String phoneNumber;
		String name;
		Long index = 0L;
		String last_phoneNumber = null;
		String last_name = null;
		String hasPhone;
		String star = "";
		
		c = get_cursor(contentResolver);
		while(c.moveToNext()) {
			contactId = c.getString(c.getColumnIndex("_id"));
			name = c.getString(c.getColumnIndexOrThrow("display_name"));
			// has_phone_number is read as a string; only "1" leads to a phone query, and any other
			// value skips the contact.
			hasPhone = c.getString(c.getColumnIndex("has_phone_number"));
			if(hasPhone.equalsIgnoreCase("1"))
				hasPhone = "true";
			else 
				hasPhone = "false";
			if (Boolean.parseBoolean(hasPhone)) {
				// Queries the phone rows of this contact with data2 equal to 2, which is the
				// mobile phone type; data1 holds the number.
				phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + contactId + " AND data2 = 2", null, null);
				while (phones.moveToNext()) {
					phoneNumber = phones.getString(phones.getColumnIndex("data1"));
					// skip consecutive duplicates of the same name and number
					if(!phoneNumber.equalsIgnoreCase(last_phoneNumber) || !name.equalsIgnoreCase(last_name)) {
						last_phoneNumber = phoneNumber;
						last_name = name;
						long index_i;
						switch(ACTIONS.values()[action]) {
						case ACTION_getContactsList:
							// index is post-incremented, so the first accepted row gets id 0, and
							// the type column is fixed to "2".
							Object[] rowObject = new Object[]{index++,
									name,
									phoneNumber,
									"2",
									star
									};
							mc.addRow(rowObject);
							break;
						case ACTION_findDisplayNameByIndex:
							 // A Uri ending in /3 returns the fourth accepted row; a segment that
							 // is not a number makes parseLong throw.
							 index_i= Long.parseLong(personUri.getLastPathSegment());
							if(index++ == index_i) {
								// Both cursors are closed before the early return.
								phones.close();
								c.close();
								return name;
							}
							break;
						case ACTION_findPhoneNumberByIndex:
							 index_i= Long.parseLong(personUri.getLastPathSegment());
							if(index++ == index_i) {
								phones.close();
								c.close();
								return phoneNumber;
							}
							break;
						default:
							break;
						}
						
					}
				}
				phones.close();
			}
		}
		c.close();
		// Reached when the walk ends without a match, for example when the index is past the last
		// row.
		return null;
	}
	
}
