/*
 * Cursor that passes every Cursor method on to an inner cursor held in mCursor. setInternalCursor
 * can replace that cursor while callers keep the same wrapper. Nothing is copied or cached, so
 * each call sees the state of whichever cursor is inner at that moment: position, columns, extras,
 * observers and notification URIs all belong to it. After a swap, the position is whatever the new
 * cursor holds. No method checks for null, so with a null inner cursor every call throws
 * NullPointerException.
 */
package com.galrevik.where.MyContactsProvider;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

/**
 * A Cursor that forwards every call to an inner cursor, which can be swapped.
 */
public class BetterCursorWrapper implements Cursor {

	/**
	 * This is the only state; every method reads it at call time.
	 */
	private Cursor mCursor;

	public BetterCursorWrapper(Cursor cursor) {
		mCursor = cursor;
	}

	/**
	 * Swapping neither closes the old cursor nor moves observers registered through this wrapper.
	 * They stay on the old cursor, which stays open unless the caller closes it.
	 */
	public void setInternalCursor(Cursor cursor) {
		mCursor = cursor;
	}

	@Override
	public int getCount() {
		return mCursor.getCount();
	}

	@Override
	public int getPosition() {
		return mCursor.getPosition();
	}

	/**
	 * Relative moves start from the inner cursor's own position, which may differ after a swap.
	 */
	@Override
	public boolean move(int offset) {
		return mCursor.move(offset);
	}

	@Override
	public boolean moveToPosition(int position) {
		return mCursor.moveToPosition(position);
	}

	@Override
	public boolean moveToFirst() {
		return mCursor.moveToFirst();
	}

	@Override
	public boolean moveToLast() {
		return mCursor.moveToLast();
	}

	@Override
	public boolean moveToNext() {
		return mCursor.moveToNext();
	}

	@Override
	public boolean moveToPrevious() {
		return mCursor.moveToPrevious();
	}

	@Override
	public boolean isFirst() {
		return mCursor.isFirst();
	}

	@Override
	public boolean isLast() {
		return mCursor.isLast();
	}

	@Override
	public boolean isBeforeFirst() {
		return mCursor.isBeforeFirst();
	}

	@Override
	public boolean isAfterLast() {
		return mCursor.isAfterLast();
	}

	@Override
	public int getColumnIndex(String columnName) {
		return mCursor.getColumnIndex(columnName);
	}

	/**
	 * Unlike getColumnIndex, which returns -1 for a missing column, this throws
	 * IllegalArgumentException from the inner cursor.
	 */
	@Override
	public int getColumnIndexOrThrow(String columnName) {
		return mCursor.getColumnIndexOrThrow(columnName);
	}

	@Override
	public String getColumnName(int columnIndex) {
		return mCursor.getColumnName(columnIndex);
	}

	@Override
	public String[] getColumnNames() {
		return mCursor.getColumnNames();
	}

	@Override
	public int getColumnCount() {
		return mCursor.getColumnCount();
	}

	@Override
	public byte[] getBlob(int columnIndex) {
		return mCursor.getBlob(columnIndex);
	}

	@Override
	public String getString(int columnIndex) {
		return mCursor.getString(columnIndex);
	}

	@Override
	public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
		mCursor.copyStringToBuffer(columnIndex, buffer);
	}

	@Override
	public short getShort(int columnIndex) {
		return mCursor.getShort(columnIndex);
	}

	@Override
	public int getInt(int columnIndex) {
		return mCursor.getInt(columnIndex);
	}

	@Override
	public long getLong(int columnIndex) {
		return mCursor.getLong(columnIndex);
	}

	@Override
	public float getFloat(int columnIndex) {
		return mCursor.getFloat(columnIndex);
	}

	@Override
	public double getDouble(int columnIndex) {
		return mCursor.getDouble(columnIndex);
	}

	@Override
	public int getType(int columnIndex) {
		return mCursor.getType(columnIndex);
	}

	@Override
	public boolean isNull(int columnIndex) {
		return mCursor.isNull(columnIndex);
	}

	@Override
	public void deactivate() {
		mCursor.deactivate();
	}

	@Override
	public boolean requery() {
		return mCursor.requery();
	}

	/**
	 * Closes only the current inner cursor; a cursor swapped out earlier is not touched.
	 */
	@Override
	public void close() {
		mCursor.close();
	}

	@Override
	public boolean isClosed() {
		return mCursor.isClosed();
	}

	@Override
	public void registerContentObserver(ContentObserver observer) {
		mCursor.registerContentObserver(observer);
	}

	@Override
	public void unregisterContentObserver(ContentObserver observer) {
		// Unregistering reaches whichever cursor is inner now, which may not be the one the
		// observer was registered on before a swap.
		mCursor.unregisterContentObserver(observer);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mCursor.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mCursor.unregisterDataSetObserver(observer);
	}

	@Override
	public void setNotificationUri(ContentResolver cr, Uri uri) {
		mCursor.setNotificationUri(cr, uri);
	}

	@Override
	public void setNotificationUris(ContentResolver cr, List<Uri> uris) {
		mCursor.setNotificationUris(cr, uris);
	}

	@Override
	public Uri getNotificationUri() {
		return mCursor.getNotificationUri();
	}

	@Override
	public List<Uri> getNotificationUris() {
		return mCursor.getNotificationUris();
	}

	@Override
	public boolean getWantsAllOnMoveCalls() {
		return mCursor.getWantsAllOnMoveCalls();
	}

	@Override
	public void setExtras(Bundle extras) {
		mCursor.setExtras(extras);
	}

	@Override
	public Bundle getExtras() {
		return mCursor.getExtras();
	}

	@Override
	public Bundle respond(Bundle extras) {
		return mCursor.respond(extras);
	}
}
