package com.ss.union.game.sdk.core.base.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * A table of the SDK's database. {@link LGDBHelper} creates and upgrades it and hands it the open
 * database in {@link #db}; until then {@code db} is null.
 */
public abstract class BaseTable {

    protected SQLiteDatabase db;

    public abstract void onCreateTable(SQLiteDatabase db);

    public abstract void onUpgradeTable(SQLiteDatabase db, int oldVersion, int newVersion);
}
