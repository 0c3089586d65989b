/*
 * Read-only ContentProvider that exposes one "contacts" directory Uri. Each query builds a fresh
 * MatrixCursor whose first row is the device's own line number, with the rest coming from the
 * SDK-specific ContactAccessor. The selection "stared" first loads starred entries from
 * StarContacts, so only those names are listed. The result is wrapped in MyCursor, which calls
 * loadNewData again on requery. An unmatched Uri or any failure returns a one-row error cursor,
 * and writes throw.
 */
package com.galrevik.where.MyContactsProvider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.galrevik.where.starcontacts.Star;
import com.galrevik.where.starcontacts.StarContacts;

import java.util.List;

public class MyContactsProvider extends ContentProvider {
	public static final String AUTHORITY = "com.paul.livefolders.contacts";
	public static final Uri CONTACTS_URI = Uri.parse("content://" + AUTHORITY
			+ "/contacts");
	/**
	 * Set in onCreate; the static lookups below depend on it and so need onCreate to have run
	 * first.
	 */
	private static ContentProvider THIS;
	private static final int TYPE_MY_URI = 0;
	/**
	 * Shared by all queries, so a starred list set on it is used by whichever getContactsList call
	 * comes next.
	 */
	private static final ContactAccessor mContactAccessor = ContactAccessor
			.getInstance();

	private static final UriMatcher URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);
	static {
		URI_MATCHER.addURI(AUTHORITY, "contacts", TYPE_MY_URI);

	}

	private static final String[] CURSOR_COLUMNS = new String[] {
			"_id", 
			"display_name", 
			"number", 
			"type", 
			"label" };
	/**
	 * The error cursor has its own columns, unlike the normal five-column result.
	 */
	private static final String[] CURSOR_ERROR_COLUMNS = new String[] { "_id",
			"name", "description" };
	private static final Object[] ERROR_MESSAGE_ROW = new Object[] { -1,
			"No contacts found", "Check your contacts database" };
	// a new one each time, as each caller closes its own
	private static MatrixCursor newErrorCursor() {
		MatrixCursor errorCursor = new MatrixCursor(CURSOR_ERROR_COLUMNS);
		errorCursor.addRow(ERROR_MESSAGE_ROW);
		return errorCursor;
	}

	@Override
	public boolean onCreate() {
		THIS = this;
		return true;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {

		return 0;
	}

	private static String getMyPhoneNumber(ContentProvider cp) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) cp
				.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		return mTelephonyMgr.getLine1Number();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		if (URI_MATCHER.match(uri) == UriMatcher.NO_MATCH) {
			// A Uri that does not match returns the error cursor instead of throwing.
			return newErrorCursor();
		}
		Log.i("MycontactsProvider.java:", "query called");
		try {
			// Compared case-insensitively, and any other selection, null included, lists every
			// contact; projection, selectionArgs and sortOrder are not used.
			if("stared".equalsIgnoreCase(selection)) {
				StarContacts starContacts = new StarContacts(this.getContext());
				List<Star> stars_list = starContacts.fetchStars(true);
				starContacts.close();
				mContactAccessor.setStaredList(stars_list);
			}
			return new MyCursor(loadNewData(this), this);
		} catch (Throwable e) {
			return newErrorCursor();
		}
	}

	public static MatrixCursor loadNewData(ContentProvider cp) {
		String star = "";
		MatrixCursor mc = new MatrixCursor(CURSOR_COLUMNS);
		// The fixed row with id "-2" always comes first: it holds a label, this device's line
		// number, type "2" and an empty label column.
		Object[] rowObject_my_phone = new Object[] { "-2", "自己 （我在哪里？）",
				getMyPhoneNumber(cp), "2", star };
		mc.addRow(rowObject_my_phone);
		mContactAccessor.setContext(cp.getContext());
		mContactAccessor.getContactsList(cp.getContext()
				.getContentResolver(),mc);
		return mc;
	}

	@Override
	public String getType(Uri uri) {
		// The same directory MIME type is returned for every Uri.
		return "vnd.android.cursor.dir/phone";
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		throw new UnsupportedOperationException(
				"no insert as this is just a wrapper");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException(
				"no delete as this is just a wrapper");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		throw new UnsupportedOperationException(
				"no update as this is just a wrapper");
	}

	/* Display name of the contact at the uri's index */
	public static String findDisplayNameByIndex(final Uri personUri) {
		return mContactAccessor.findDisplayNameByIndex(
				THIS.getContext().getContentResolver(), personUri);
	}
	
	/* Phone number of the contact at the uri's index */
	public static String findPhoneNumberByIndex(final Uri personUri) {
		return mContactAccessor.findPhoneNumberByIndex(
				THIS.getContext().getContentResolver(), personUri);
	}

}
