package com.brarizo.sejasaapp.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brarizo.sejasaapp.model.db.DirectExpressModel;
import com.brarizo.sejasaapp.model.db.MarketingInvoiceModel;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ORMLite open helper for the local tables: direct express requests and marketing invoices.
 * DAOs come from the inherited getDao(Class).
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "DB-HELPER";

    public static final String DATABASE_NAME = "local_data.db";
    /**
     * Raising it drops and recreates every table on the next open, so stored rows are lost.
     */
    public static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, DirectExpressModel.class);
            TableUtils.createTable(connectionSource, MarketingInvoiceModel.class);
        } catch (SQLException e) {
            Log.e(TAG, "Unable to create tables", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // ignoreErrors: a table missing from the old version is not an error.
            TableUtils.dropTable(connectionSource, DirectExpressModel.class, true);
            TableUtils.dropTable(connectionSource, MarketingInvoiceModel.class, true);
        } catch (SQLException e) {
            Log.e(TAG, "Unable to drop tables", e);
        }
        onCreate(database, connectionSource);
    }
}
