/*
 * Stand-in for the device's Contacts provider (tests and tries only): ContactsContract.Contacts
 * rows (_id, display_name, has_phone_number) and CommonDataKinds.Phone rows (contact_id,
 * data1 = number, data2 = type) in an in-memory SQLite database. Register it with Robolectric
 * under ContactsContract.AUTHORITY.
 */
package com.galrevik.where.MyContactsProvider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

public class DeviceContactsProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, has_phone_number INTEGER)");
		db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, data1 TEXT, data2 INTEGER)");
		return true;
	}

	private static String table(Uri uri) {
		// Every URI except Contacts.CONTENT_URI, even a contact URI with an ID, maps to the phones
		// table, unlike the real provider.
		return ContactsContract.Contacts.CONTENT_URI.equals(uri) ? "contacts" : "phones";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public String getType(Uri uri) {
		// Always null here; the real provider returns MIME types such as Contacts.CONTENT_TYPE.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
