package com.galrevik.where.starcontacts;

/**
 * A contact in the app's store of starred contacts.
 */
public class Star {

    /**
     * Public and settable; the name as stored in the stars table.
     */
    public String name;

    public Star(String name) {
        this.name = name;
    }
}
