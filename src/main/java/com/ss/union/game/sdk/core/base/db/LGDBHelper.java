package com.ss.union.game.sdk.core.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the SDK's database: creates and upgrades each table and hands it the open database.
 * Version 2 is the first that holds {@link VideoShareTable}.
 */
public class LGDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "lg_sdk.db";
    private static final int DB_VERSION = 2;

    private static volatile LGDBHelper instance;

    private final VideoShareTable videoShareTable = new VideoShareTable();
    private final BaseTable[] tables = {videoShareTable};

    public static LGDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LGDBHelper.class) {
                if (instance == null) {
                    instance = new LGDBHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private LGDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /** The share-video table, with the database opened (created or upgraded first if needed). */
    public VideoShareTable getVideoShareTable() {
        getWritableDatabase();
        return videoShareTable;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (BaseTable table : tables) {
            table.onCreateTable(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (BaseTable table : tables) {
            table.onUpgradeTable(db, oldVersion, newVersion);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        for (BaseTable table : tables) {
            table.db = db;
        }
    }
}
