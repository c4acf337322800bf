package com.Lorsazo.Romanticvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Lorsazo.Romanticvideostatus.database_helper.database;
import com.Lorsazo.Romanticvideostatus.model.DownloadedVideo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class PagesTest extends AppTestBase {

    @Test
    public void trendingPageListsTheTrendingAnswer() {
        answers.put("trandingVideos", videos(video(7, "Moonlight Song", "song"), video(5, "Sunset Walk", "couple")));
        MainActivity main = startMain();
        RecyclerView trending = list(main, 1);
        waitUntil(() -> trending.getAdapter() != null);
        assertEquals(Arrays.asList("Moonlight Song", "70", "Share", "Sunset Walk", "50", "Share"), texts(trending));
        row(trending, 1).performClick();
        assertEquals(5, shadowOf(main).getNextStartedActivity().getIntExtra("VideoID", 0));
    }

    @Test
    public void theHeartStoresAVideoForTheFavouritePageWhoseHeartRemovesIt() {
        MainActivity main = startMain();
        RecyclerView home = list(main, 0);
        RecyclerView favourite = list(main, 2);
        waitUntil(() -> home.getAdapter() != null);
        row(home, 0).findViewById(R.id.rlout_like).performClick();
        row(home, 1).findViewById(R.id.rlout_like).performClick();
        assertEquals(2, new database(main).onGetLikeVideoData().size());

        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        waitUntil(() -> texts(favourite).size() == 6);
        assertEquals(Arrays.asList("First Love", "10", "Share", "Rainy Goodbye", "20", "Share"), texts(favourite));
        row(favourite, 1).performClick();
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("VideoID", 0));

        row(favourite, 0).findViewById(R.id.rlout_like).performClick();
        waitUntil(() -> texts(favourite).size() == 3);
        assertEquals("Rainy Goodbye", texts(favourite).get(0));
        assertEquals(1, new database(main).onGetLikeVideoData().size());
    }

    @Test
    public void shareDownloadsRecordsReportsAndSharesTheFileThenTheDownloadPageListsIt() {
        MainActivity main = startMain();
        RecyclerView home = list(main, 0);
        waitUntil(() -> home.getAdapter() != null);
        row(home, 1).findViewById(R.id.lout_share1).performClick();
        Intent chooser = waitForShare(main);
        File file = new File(Environment.getExternalStorageDirectory(), Globals.Edit_Folder_name + "/2VID.mp4");
        assertEquals("video of 2.mp4".length(), file.length());
        Uri shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content://com.Lorsazo.Romanticvideostatus.external_files/external_files/" + Globals.Edit_Folder_name + "/2VID.mp4", shared.toString());
        waitUntil(() -> requests("downloadVideoCount").size() == 1);
        assertEquals("token=RomanticStatus9&VideoID=2", requests("downloadVideoCount").get(0));

        // From the Favourite page too, with the thumbnail kept for the Download page.
        row(home, 0).findViewById(R.id.rlout_like).performClick();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        RecyclerView favourite = list(main, 2);
        waitUntil(() -> favourite.getAdapter() != null && favourite.getAdapter().getItemCount() == 1);
        row(favourite, 0).findViewById(R.id.lout_share1).performClick();
        waitForShare(main);

        List<DownloadedVideo> downloads = new database(main).onGetDownloadVideoData();
        assertEquals(server.url("/media/2.png").toString(), downloads.get(0).getImagePath());
        assertEquals(server.url("/media/1.png").toString(), downloads.get(1).getImagePath());
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        RecyclerView history = list(main, 3);
        waitUntil(() -> texts(history).size() == 2);
        assertEquals(Arrays.asList("Rainy Goodbye", "First Love"), texts(history));
        row(history, 1).performClick();
        assertEquals(server.url("/media/1.mp4").toString(), shadowOf(main).getNextStartedActivity().getStringExtra("VideoUrl"));
    }

    @Test
    public void aDownloadThatFailsIsNeitherRecordedNorReportedNorShared() {
        answers.put("getSearchWithUser", videos(video(3, "Lost Song", "song").replace("/media/3.mp4", "/Api/gone.mp4")));
        answers.put("gone.mp4", "404");
        MainActivity main = startMain();
        RecyclerView home = list(main, 0);
        waitUntil(() -> home.getAdapter() != null);
        row(home, 0).findViewById(R.id.rlout_like).performClick();
        row(home, 0).findViewById(R.id.lout_share1).performClick();
        Dialog fromHome = waitForDownloadEnd(null);

        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        RecyclerView favourite = list(main, 2);
        waitUntil(() -> favourite.getAdapter() != null && favourite.getAdapter().getItemCount() == 1);
        row(favourite, 0).findViewById(R.id.lout_share1).performClick();
        waitForDownloadEnd(fromHome);
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(new database(main).onGetDownloadVideoData().isEmpty());
        assertTrue(requests("downloadVideoCount").isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** The download dialog shown after the given one, once the download has ended. */
    private static Dialog waitForDownloadEnd(Dialog previous) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog() != previous
                && !ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static Intent waitForShare(MainActivity main) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        return started[0];
    }
}
