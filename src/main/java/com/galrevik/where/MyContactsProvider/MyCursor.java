/*
 * Wraps the provider's MatrixCursor, and on requery swaps in freshly loaded rows before calling
 * the parent's requery.
 */
package com.galrevik.where.MyContactsProvider;

import android.content.ContentProvider;
import android.database.MatrixCursor;

public class MyCursor extends BetterCursorWrapper {

	private ContentProvider mcp = null;

	public MyCursor(MatrixCursor mc, ContentProvider inCp) {
		super(mc);
		mcp = inCp;
	}

	@Override
	public boolean requery() {
		MatrixCursor mc = MyContactsProvider.loadNewData(mcp);
		this.setInternalCursor(mc);
		return super.requery();
	}

}
