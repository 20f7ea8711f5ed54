/*
 * Holds one process-wide DBHelper behind a lazily created singleton. The helper stays null until
 * init is called with a Context, so getDbHelper returns null before that.
 */
package com.brarizo.sejasaapp.model.db;

import android.content.Context;

import com.brarizo.sejasaapp.helper.DBHelper;

public class DBInstance {

    private DBHelper mDbHelper;
    private static DBInstance dbInstance;

    public static DBInstance getDbInstance() {
        if (dbInstance == null) {
            dbInstance = new DBInstance();
        }
        return dbInstance;
    }


    /**
     * The first call creates the helper and opens a writable database. Later calls rebuild it only
     * when the current helper reports open, and otherwise keep it. Any exception is printed and
     * swallowed, so the caller gets no signal and mDbHelper may be left null.
     */
    public void init(Context context) {
        try {
            if (mDbHelper == null) {
                mDbHelper = new DBHelper(context);
                mDbHelper.getWritableDatabase();
            } else {
                if (mDbHelper.isOpen()) {
                    mDbHelper.close();
                    mDbHelper = null;
                    mDbHelper = new DBHelper(context);
                    mDbHelper.getWritableDatabase();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DBHelper getDbHelper() {
        return mDbHelper;
    }
}
