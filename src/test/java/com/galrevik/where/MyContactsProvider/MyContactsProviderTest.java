/*
 * Tests MyContactsProvider's contact list over a Robolectric contacts provider that setUp fills.
 * setUp grants phone-state permission and sets the device's line number, which the list shows as a
 * first row for the user themself. It then adds four contacts with phone types 2 (mobile), 2, 1
 * (home) and no number. The expected lists hold only mobile numbers, sorted by name, after that
 * self row.
 */
package com.galrevik.where.MyContactsProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.galrevik.where.starcontacts.StarContacts;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyContactsProviderTest {

	private Application app;
	private ContentResolver resolver;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("5550100");
		// DeviceContactsProvider is registered under the contacts authority, so the resolver's
		// inserts below reach it.
		Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY);
		resolver = app.getContentResolver();
		addContact("Bob", "5550102", 2);
		addContact("Alice", "5550101", 2);
		addContact("Carl", "5550103", 1);
		// Dora has no number and Carl has only a home number, so neither appears in the lists
		// below.
		addContact("Dora", null, 0);
	}

	private void addContact(String name, String number, int type) {
		ContentValues contact = new ContentValues();
		contact.put("display_name", name);
		contact.put("has_phone_number", number == null ? 0 : 1);
		// The new contact's id is the last segment of the returned Uri, and the phone row links to
		// it through contact_id.
		long id = Long.parseLong(resolver.insert(ContactsContract.Contacts.CONTENT_URI, contact)
				.getLastPathSegment());
		if (number != null) {
			ContentValues phone = new ContentValues();
			phone.put("contact_id", id);
			// data1 and data2 are the NUMBER and TYPE columns of a phone row.
			phone.put("data1", number);
			phone.put("data2", type);
			resolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
		}
	}

	private static List<String> rows(Cursor c) {
		List<String> rows = new ArrayList<String>();
		// Rewinds first, so a cursor that was already read, or requeried, is listed from its
		// start.
		c.moveToPosition(-1);
		while (c.moveToNext()) {
			// Columns 1 and 2 are read as name and number; column 0 is left out.
			rows.add(c.getString(1) + " " + c.getString(2));
		}
		return rows;
	}

	@Test
	public void listsSelfAndContactsWithMobileNumbersAndReloadsOnRequery() {
		Cursor c = resolver.query(MyContactsProvider.CONTACTS_URI, null, null, null, null);
		assertEquals(List.of("自己 （我在哪里？） 5550100", "Alice 5550101", "Bob 5550102"), rows(c));

		addContact("Eve", "5550104", 2);
		// requery reloads the list, so Eve, added after the first query, now shows.
		assertTrue(c.requery());
		assertEquals(List.of("自己 （我在哪里？） 5550100", "Alice 5550101", "Bob 5550102", "Eve 5550104"),
				rows(c));
	}

	@Test
	public void staredKeepsTheStarredContacts() {
		StarContacts stars = new StarContacts(app);
		// Bob is starred and Alice's row is not, so the "stared" selection keeps the self row and
		// Bob.
		stars.getWritableDatabase().execSQL(
				"INSERT INTO stars (name, starred) VALUES ('Bob', 1), ('Alice', 0)");
		stars.close();

		Cursor c = resolver.query(MyContactsProvider.CONTACTS_URI, null, "stared", null, null);
		assertEquals(List.of("自己 （我在哪里？） 5550100", "Bob 5550102"), rows(c));
	}

	@Test
	public void anUnknownUriGivesTheErrorRow() {
		Cursor c = resolver.query(Uri.parse("content://" + MyContactsProvider.AUTHORITY + "/other"),
				null, null, null, null);
		assertTrue(c.moveToFirst());
		// An unknown path gives one row with id -1 and a message, rather than an empty cursor or
		// an exception.
		assertEquals(-1, c.getInt(0));
		assertEquals("No contacts found", c.getString(1));
	}

	@Test
	public void findsNameAndNumberAtAnIndex() {
		resolver.query(MyContactsProvider.CONTACTS_URI, null, null, null, null).close();
		Uri second = Uri.withAppendedPath(MyContactsProvider.CONTACTS_URI, "1");
		assertEquals("Bob", MyContactsProvider.findDisplayNameByIndex(second));
		assertEquals("5550102", MyContactsProvider.findPhoneNumberByIndex(second));

		Intent pick = ContactAccessor.getInstance().getPickContactIntent();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
	}
}
