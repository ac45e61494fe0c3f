/*
 * Stores the share videos from the SDK configuration in a SQLite table, together with how often
 * each was shown, so that the least-shown one can be picked. replaceVideoShareConfigs swaps in a
 * new config list while keeping the counts of videos that stay. updateShowCount records a new
 * count, and getFirstVideoShare returns the row with the smallest count. The three data methods
 * return early when the inherited db is null.
 */
package com.ss.union.game.sdk.core.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseIntArray;

import com.ss.union.game.sdk.core.base.init.bean.GameSDKOption;

import java.util.List;

public class VideoShareTable extends BaseTable {
    private static final String TABLE_NAME = "high_quality_share_video";
    private static final String COL_VIDEO_ID = "share_video_id";
    private static final String COL_VIDEO_URL = "share_video_url";
    private static final String COL_COVER_IMAGE = "share_cover_image";
    private static final String COL_SHOW_COUNT = "show_count";

    private static final String[] ALL_COLUMNS = {COL_VIDEO_ID, COL_VIDEO_URL, COL_COVER_IMAGE, COL_SHOW_COUNT};

    /**
     * Video ids are declared VARCHAR but are written and read back as ints, and updateShowCount
     * matches them by their decimal string.
     */
    static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + " ( " +
            COL_VIDEO_ID + " VARCHAR PRIMARY KEY" + " , " +
            COL_VIDEO_URL + " VARCHAR, " +
            COL_SHOW_COUNT + " INTEGER, " +
            COL_COVER_IMAGE + " VARCHAR " + " )";

    public void updateShowCount(int shareVideoId, int newCount) {
        if (db == null) {
            return;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(VideoShareTable.COL_SHOW_COUNT, newCount);
            db.update(TABLE_NAME, contentValues, COL_VIDEO_ID + " =?", new String[]{String.valueOf(shareVideoId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs as one transaction. Any exception is caught before setTransactionSuccessful, so
     * endTransaction rolls back every replace and the delete. A null list leaves the table
     * untouched, while an empty list deletes all rows.
     */
    public void replaceVideoShareConfigs(List<GameSDKOption.VideoShareConfig> configs) {
        if (db == null || configs == null) {
            return;
        }
        db.beginTransaction();
        try {
            SparseIntArray videoCounts = loadShowCounts();
            for (GameSDKOption.VideoShareConfig videoShare : configs) {
                ContentValues values = new ContentValues();
                values.put(COL_VIDEO_ID, videoShare.videoId);
                values.put(COL_VIDEO_URL, videoShare.videoUrl);
                values.put(COL_COVER_IMAGE, videoShare.coverImage);
                // SparseIntArray.get returns 0 for an absent key, so a new video starts at count
                // 0. Deleting the key leaves only the ids missing from the new list. For example,
                // a table {1:3, 2:5} with configs [2, 4] keeps 2 at 5, puts 4 at 0 and leaves 1
                // for deletion.
                values.put(COL_SHOW_COUNT, videoCounts.get(videoShare.videoId));
                videoCounts.delete(videoShare.videoId);

                db.replace(TABLE_NAME, null, values);
            }

            // Keys are copied out before the DELETE is built, which in the example above reads
            // "... WHERE share_video_id in (1)". The ids are ints, so they are inlined directly.
            int restCount = videoCounts.size();
            int[] restIds = new int[restCount];
            if (restCount > 0) {
                for (int i = 0; i < restCount; i++) {
                    restIds[i] = videoCounts.keyAt(i);
                }
            }
            if (restCount > 0) {
                StringBuilder sql = new StringBuilder();
                sql.append("DELETE FROM ")
                        .append(TABLE_NAME)
                        .append(" WHERE ")
                        .append(VideoShareTable.COL_VIDEO_ID).append(" in ").append('(');
                for (int idx = 0; idx < restCount; idx++) {
                    sql.append(idx > 0 ? "," : "").append(restIds[idx]);
                }
                sql.append(')');
                db.execSQL(sql.toString());
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads every id with its count, and the ORDER BY does not change the map. If the read fails
     * midway, the rows read so far are returned, so the other ids get count 0 in the replace.
     */
    private SparseIntArray loadShowCounts() {
        SparseIntArray videoCounts = new SparseIntArray();

        Cursor cursor = null;
        try {
            cursor = db.query(
                    TABLE_NAME,
                    new String[]{COL_VIDEO_ID, COL_SHOW_COUNT},
                    null,
                    null,
                    null,
                    null,
                    COL_SHOW_COUNT + " ASC "
            );
            while (cursor != null && cursor.moveToNext()) {
                videoCounts.put(
                        cursor.getInt(cursor.getColumnIndexOrThrow(COL_VIDEO_ID)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(COL_SHOW_COUNT))
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return videoCounts;
    }

    /**
     * Orders by count and limits the result to one row. It returns a least-shown video, or null
     * when the table is empty or the read fails.
     */
    public GameSDKOption.VideoShareConfig getFirstVideoShare() {
        if (db == null) {
            return null;
        }
        GameSDKOption.VideoShareConfig video = null;

        Cursor cursor = null;
        try {
            cursor = db.query(
                    TABLE_NAME,
                    ALL_COLUMNS,
                    null,
                    null,
                    null,
                    null,
                    COL_SHOW_COUNT + " ASC ",
                    "  1"
            );
            if (cursor != null && cursor.moveToFirst()) {
                video = new GameSDKOption.VideoShareConfig();
                video.videoId = cursor.getInt(cursor.getColumnIndexOrThrow(COL_VIDEO_ID));
                video.showCount = cursor.getInt(cursor.getColumnIndexOrThrow(COL_SHOW_COUNT));
                video.videoUrl = cursor.getString(cursor.getColumnIndexOrThrow(COL_VIDEO_URL));
                video.coverImage = cursor.getString(cursor.getColumnIndexOrThrow(COL_COVER_IMAGE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return video;
    }

    @Override
    public void onCreateTable(SQLiteDatabase db) {
        // Errors such as the table already existing are swallowed.
        try {
            db.execSQL(CREATE_TABLE_SQL);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void onUpgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade starting from version 1 creates the table; other old versions are left
        // as they are.
        if (oldVersion == 1) {
            db.execSQL(CREATE_TABLE_SQL);
        }
    }


}
