/*
 * Keeps three local SQLite tables of video records, one each for downloads, watch history and
 * likes. Each row has an auto-assigned integer id and holds the server video id as text. The
 * insert methods add rows without checking for duplicates, the Check methods test whether a video
 * id is already present, and the delete methods remove one liked row found by its video id. Each
 * method opens the writable database and runs its own query, and most close the cursor and the
 * database before returning, so no connection is kept between calls.
 */
package com.Lorsazo.Romanticvideostatus.database_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.Lorsazo.Romanticvideostatus.model.DownloadedVideo;
import com.Lorsazo.Romanticvideostatus.model.LikedVideo;
import com.Lorsazo.Romanticvideostatus.model.WatchedVideo;

import java.util.ArrayList;

public class database extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper uses this as the database file name, so changing it opens a separate, empty
     * database.
     */
    private static final String DATABASE_NAME = "Full Screen NewvideosStatus";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on devices that already have the
     * database.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_DOWNLOAD_VIDEO = "tbl_download_video";
    private static final String ID = "id";
    private static final String VIDEOID = "videoid";
    private static final String VIDEOPATH = "videopath";
    private static final String VIDEOTITLE = "videotitle";
    private static final String IMAGEPATH = "imagepath";

    public database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The download and watch tables share one column layout; the like table adds a videoview
        // column.
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOAD_VIDEO + "(" +
                ID + " INTEGER PRIMARY KEY," +
                VIDEOID + " TEXT," +
                VIDEOPATH + " TEXT," +
                VIDEOTITLE + " TEXT," +
                IMAGEPATH + " TEXT" + ")");

        db.execSQL("CREATE TABLE " + TABLE_WATCH_VIDEO + "(" +
                ID + " INTEGER PRIMARY KEY," +
                VIDEOID + " TEXT," +
                VIDEOPATH + " TEXT," +
                VIDEOTITLE + " TEXT," +
                IMAGEPATH + " TEXT" + ")");

        db.execSQL("CREATE TABLE " + TABLE_LIKE_VIDEO + "(" +
                ID + " INTEGER PRIMARY KEY," +
                VIDEOID + " TEXT," +
                VIDEOPATH + " TEXT," +
                VIDEOTITLE + " TEXT," +
                VIDEOVIEW + " TEXT," +
                IMAGEPATH + " TEXT" + ")");
    }

    /**
     * These are declared below onCreate, but as static constants they are set before any instance
     * method runs.
     */
    private static final String TABLE_WATCH_VIDEO = "tbl_watch_video";
    private static final String VIDEOVIEW = "videoview";
    private static final String TABLE_LIKE_VIDEO = "tbl_liked_video";

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Create tables again
        onCreate(db);
    }

    /**
     * Returns every download row in the order SQLite yields them. An empty table gives an empty
     * list, never null.
     */
    public ArrayList<DownloadedVideo> onGetDownloadVideoData() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM tbl_download_video", null);

        ArrayList<DownloadedVideo> downloadedVideos = new ArrayList<>();
        if (cursor.getCount() > 0) {
            // The cursor starts before the first row, so the moveToNext at the top of each pass
            // lands on row i, and exactly getCount() rows are read.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                DownloadedVideo downloadedVideo = new DownloadedVideo();
                // The integer id is read as a string into the model.
                downloadedVideo.setID(cursor.getString(cursor.getColumnIndex(ID)));
                downloadedVideo.setVideoID(cursor.getString(cursor.getColumnIndex(VIDEOID)));
                downloadedVideo.setVideoPath(cursor.getString(cursor.getColumnIndex(VIDEOPATH)));
                downloadedVideo.setImagePath(cursor.getString(cursor.getColumnIndex(IMAGEPATH)));
                downloadedVideo.setVideoTitile(cursor.getString(cursor.getColumnIndex(VIDEOTITLE)));
                downloadedVideos.add(downloadedVideo);
            }
        }
        cursor.close();
        // The database is closed after the read, so the next call opens it again.
        sqLiteDatabase.close();
        return downloadedVideos;
    }



    /**
     * Follows the same pattern as the download read, except that the VIDEOPATH and IMAGEPATH
     * columns fill the model's URL fields.
     */
    public ArrayList<WatchedVideo> onGetwatchVideoData() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM tbl_watch_video", null);

        ArrayList<WatchedVideo> watchedVideos = new ArrayList<>();
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                WatchedVideo watchedVideo = new WatchedVideo();
                watchedVideo.setID(cursor.getString(cursor.getColumnIndex(ID)));
                watchedVideo.setVideoID(cursor.getString(cursor.getColumnIndex(VIDEOID)));
                watchedVideo.setVideoURL(cursor.getString(cursor.getColumnIndex(VIDEOPATH)));
                watchedVideo.setImageURL(cursor.getString(cursor.getColumnIndex(IMAGEPATH)));
                watchedVideo.setVideotitile(cursor.getString(cursor.getColumnIndex(VIDEOTITLE)));
                watchedVideos.add(watchedVideo);
            }
        }
        cursor.close();
        sqLiteDatabase.close();
        return watchedVideos;
    }

    /**
     * Also copies videoview, the one column that only the like table has.
     */
    public ArrayList<LikedVideo> onGetLikeVideoData() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM tbl_liked_video", null);

        ArrayList<LikedVideo> likedVideos = new ArrayList<>();
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                LikedVideo likedVideo = new LikedVideo();
                likedVideo.setID(cursor.getString(cursor.getColumnIndex(ID)));
                likedVideo.setVideoID(cursor.getString(cursor.getColumnIndex(VIDEOID)));
                likedVideo.setVideoURL(cursor.getString(cursor.getColumnIndex(VIDEOPATH)));
                likedVideo.setImageURL(cursor.getString(cursor.getColumnIndex(IMAGEPATH)));
                likedVideo.setVideoTitle(cursor.getString(cursor.getColumnIndex(VIDEOTITLE)));
                likedVideo.setVideoView(cursor.getString(cursor.getColumnIndex(VIDEOVIEW)));
                likedVideos.add(likedVideo);
            }
        }
        cursor.close();
        sqLiteDatabase.close();
        return likedVideos;
    }

    /**
     * Returns true when insert gives back a row id and false when it returns -1 on failure. The
     * same video id can be stored more than once, so CheckRecentVideo can be called first to avoid
     * repeats.
     */
    public boolean InserWatchVideo(String videoid, String videoPath, String imageurl, String title) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        //create content value
        ContentValues contentValues = new ContentValues();
        contentValues.put(VIDEOID, videoid);
        contentValues.put(VIDEOPATH, videoPath);
        contentValues.put(IMAGEPATH, imageurl);
        contentValues.put(VIDEOTITLE, title);
        //do insertion
        return sqLiteDatabase.insert(TABLE_WATCH_VIDEO, null, contentValues) != -1;
    }

    /**
     * Success is judged as in InserWatchVideo. Duplicate rows are not prevented here, so
     * Checkdownload can be called beforehand.
     */
    public boolean InsertDownloadVideo(String videoid, String videoPath, String imageurl, String title) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        //create content value
        ContentValues contentValues = new ContentValues();
        contentValues.put(VIDEOID, videoid);
        contentValues.put(VIDEOPATH, videoPath);
        contentValues.put(IMAGEPATH, imageurl);
        contentValues.put(VIDEOTITLE, title);
        //do insertion
        return sqLiteDatabase.insert(TABLE_DOWNLOAD_VIDEO, null, contentValues) != -1;
    }

    /**
     * The insert result is discarded, so a failed insert goes unreported to the caller.
     */
    public void InserLikedVideo(String videoid, String videoPath, String imageurl, String title, String videoView) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        //create content value
        ContentValues contentValues = new ContentValues();
        contentValues.put(VIDEOID, videoid);
        contentValues.put(VIDEOPATH, videoPath);
        contentValues.put(IMAGEPATH, imageurl);
        contentValues.put(VIDEOTITLE, title);
        contentValues.put(VIDEOVIEW, videoView);
        //do insertion
        sqLiteDatabase.insert(TABLE_LIKE_VIDEO, null, contentValues);
    }

    /**
     * Deletes only the first liked row whose videoid equals vid; any further rows with that video
     * id stay.
     */
    public void DeleteLikedVideo(String vid) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String select = "SELECT * FROM " + TABLE_LIKE_VIDEO + " WHERE " + VIDEOID + " = ?";
        Cursor cursor = sqLiteDatabase.rawQuery(select, new String[]{String.valueOf(vid)});
        cursor.moveToNext();

        // When no row matches, rowId stays "0". Inserts here never set id, so SQLite assigns ids
        // starting at 1 and the DELETE then matches no row.
        String rowId = "0";
        // moveToFirst repositions the cursor whatever the earlier moveToNext did, and it returns
        // false on an empty result.
        if (cursor.moveToFirst()) {
            rowId = cursor.getString(cursor.getColumnIndex(ID));
            Log.v("isClick-", "" + rowId);

        }
        cursor.close();

        // rowId comes from the table's own id column, not directly from vid.
        sqLiteDatabase.execSQL("DELETE FROM " + TABLE_LIKE_VIDEO + " WHERE id='" + rowId + "'");
        sqLiteDatabase.close();

    }


    /**
     * Removes the first liked row whose videoid equals vid, exactly as DeleteLikedVideo does, only
     * without the log line.
     */
    public void onRemoveTab(String vid) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        String select = "SELECT * FROM " + TABLE_LIKE_VIDEO + " WHERE " + VIDEOID + " = ?";
        Cursor cursor = sqLiteDatabase.rawQuery(select, new String[]{String.valueOf(vid)});
        cursor.moveToNext();
        String rowId = "0";
        if (cursor.moveToFirst()) {
            rowId = cursor.getString(cursor.getColumnIndex(ID));
        }
        cursor.close();
        sqLiteDatabase.execSQL("DELETE FROM " + TABLE_LIKE_VIDEO + " WHERE id='" + rowId + "'");
        sqLiteDatabase.close();

    }


    /**
     * Returns true when at least one download row has this video id; videoID is bound as a query
     * parameter rather than joined into the SQL.
     */
    public boolean Checkdownload(String videoID) {
        boolean result = false;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_DOWNLOAD_VIDEO + "  WHERE " + VIDEOID + " = ? ", new String[]{String.valueOf(videoID)});
        if (cursor.getCount() > 0) {
            result = true;
        } else {
            result = false;
        }
        cursor.close();
        sqLiteDatabase.close();
        return result;
    }


    /**
     * Returns true when the watch history already holds a row with this video id.
     */
    public boolean CheckRecentVideo(String videoID) {
        boolean result = false;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_WATCH_VIDEO + "  WHERE " + VIDEOID + " = ? ", new String[]{String.valueOf(videoID)});
        if (cursor.getCount() > 0) {
            result = true;
        } else {
            result = false;
        }
        cursor.close();
        sqLiteDatabase.close();
        return result;
    }

    /**
     * Only logs how many liked rows match videoID; it returns nothing.
     */
    public void CheckLikedVideoo(String videoID) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_LIKE_VIDEO + "  WHERE " + VIDEOID + " = ? ", new String[]{String.valueOf(videoID)});
        Log.v("getcountt", "" + cursor.getCount());
        cursor.close();

    }

    /**
     * Runs the same query as CheckLikedVideoo but returns the result: true when any liked row has
     * this video id.
     */
    public boolean CheckLikedVideo(String videoID) {
        boolean result = false;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_LIKE_VIDEO + "  WHERE " + VIDEOID + " = ? ", new String[]{String.valueOf(videoID)});
        Log.v("getcountt", "" + cursor.getCount());
        if (cursor.getCount() > 0) {
            result = true;
        } else {
            result = false;
        }
        cursor.close();
        sqLiteDatabase.close();
        return result;
    }
}
