package com.ss.union.game.sdk.core.base.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * Events waiting for upload, kept in SQLite until the collector has taken them.
 */
class EventStorage extends SQLiteOpenHelper {
    private static final String DB_NAME = "lg_sdk_event.db";
    private static final String TABLE = "lg_event";

    private static volatile EventStorage sInstance;

    private EventStorage(Context context) {
        super(context, DB_NAME, null, 1);
    }

    static EventStorage getInstance() {
        if (sInstance == null) {
            synchronized (EventStorage.class) {
                if (sInstance == null) {
                    sInstance = new EventStorage(EventContext.getContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, "
                + "event_name TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    void addBatch(EventBatch batch) {
        SQLiteDatabase db = getWritableDatabase();
        for (EventRecord record : batch.getEvents()) {
            ContentValues values = new ContentValues();
            values.put("timestamp", record.getTimestamp());
            values.put("event_name", record.getEventName());
            values.put("data", record.getDataString());
            long id = db.insert(TABLE, null, values);
            PageStater.notifyEventInsertResult(id != -1, String.valueOf(id), getEventCount());
        }
    }

    long getEventCount() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    /**
     * The oldest events, at most limit of them; events older than PageStater.expireDuration are dropped.
     */
    EventBatch readEvents(int limit) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE, "timestamp < ?", new String[]{String.valueOf(System.currentTimeMillis() - PageStater.expireDuration)});
        EventBatch batch = new EventBatch();
        Cursor cursor = db.query(TABLE, new String[]{"id", "timestamp", "event_name", "data"}, null, null, null, null,
                "id", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                batch.add(new EventRecord(cursor.getLong(0), cursor.getLong(1), cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            cursor.close();
        }
        return batch;
    }

    void deleteEvents(List<Long> ids) {
        SQLiteDatabase db = getWritableDatabase();
        for (Long id : ids) {
            int count = db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
            PageStater.notifyEventDeleteResult(count > 0, String.valueOf(id), getEventCount());
        }
    }
}
