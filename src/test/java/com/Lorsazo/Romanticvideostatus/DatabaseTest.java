/*
 * Exercises the database helper directly on Robolectric's application context: likes, downloads
 * and watch history. Each check is made by video id.
 */
package com.Lorsazo.Romanticvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Lorsazo.Romanticvideostatus.database_helper.database;
import com.Lorsazo.Romanticvideostatus.model.DownloadedVideo;
import com.Lorsazo.Romanticvideostatus.model.LikedVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * A new helper is made for each test instance. The second test's empty like list depends on
     * each test starting without rows.
     */
    private final database database = new database(RuntimeEnvironment.getApplication());

    @Test
    public void likesAreStoredCheckedAndRemovedOneVideoAtATime() {
        database.InserLikedVideo("1", "v1.mp4", "t1.png", "One", "10");
        database.InserLikedVideo("2", "v2.mp4", "t2.png", "Two", "20");
        assertTrue(database.CheckLikedVideo("1"));
        assertFalse(database.CheckLikedVideo("3"));
        // Index 1 is the second insert, so rows are expected back in insertion order with all five
        // columns kept.
        LikedVideo liked = database.onGetLikeVideoData().get(1);
        assertEquals("2 v2.mp4 t2.png Two 20", liked.getVideoID() + " " + liked.getVideoURL() + " " + liked.getImageURL() + " " + liked.getVideoTitle() + " " + liked.getVideoView());

        // onRemoveTab removes a like by id, as DeleteLikedVideo does below. Removing an id that
        // was never stored, 9, is expected not to throw.
        database.onRemoveTab("1");
        assertFalse(database.CheckLikedVideo("1"));
        assertTrue(database.CheckLikedVideo("2"));
        database.DeleteLikedVideo("2");
        database.onRemoveTab("9");
        assertEquals(0, database.onGetLikeVideoData().size());
    }

    @Test
    public void downloadsAndWatchesAreRecordedAndFoundByVideoId() {
        // InsertDownloadVideo and InserWatchVideo report a successful insert as true.
        assertTrue(database.InsertDownloadVideo("4", "v4.mp4", "t4.png", "Four"));
        assertTrue(database.Checkdownload("4"));
        assertFalse(database.Checkdownload("5"));
        DownloadedVideo download = database.onGetDownloadVideoData().get(0);
        assertEquals("4 v4.mp4 t4.png Four", download.getVideoID() + " " + download.getVideoPath() + " " + download.getImagePath() + " " + download.getVideoTitile());

        // A download of id 4 does not count as a watch, because downloads and watches are separate
        // records.
        assertFalse(database.CheckRecentVideo("4"));
        assertTrue(database.InserWatchVideo("4", "v4.mp4", "t4.png", "Four"));
        assertTrue(database.CheckRecentVideo("4"));
        assertEquals("t4.png", database.onGetwatchVideoData().get(0).getImageURL());
        // Downloads and watches leave the like list empty.
        assertEquals(0, database.onGetLikeVideoData().size());
    }
}
