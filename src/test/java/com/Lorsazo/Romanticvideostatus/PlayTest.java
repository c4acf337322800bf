package com.Lorsazo.Romanticvideostatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.Lorsazo.Romanticvideostatus.database_helper.database;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class PlayTest extends AppTestBase {

    @Test
    public void aRowOpensThePlayerWhichRecordsTheWatchOnceAndListsRandomVideos() {
        answers.put("randVideo", videos(video(5, "Sunset Walk", "couple"), video(6, "Coffee Date", "couple")));
        MainActivity main = startMain();
        RecyclerView home = list(main, 0);
        waitUntil(() -> home.getAdapter() != null);
        row(home, 1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDisplayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("VideoID", 0));
        assertEquals(server.url("/media/2.png").toString(), open.getStringExtra("ImageUrl"));

        VideoDisplayActivity player = Robolectric.buildActivity(VideoDisplayActivity.class, open).setup().get();
        assertEquals(server.url("/media/2.mp4").toString(), shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
        RecyclerView random = player.findViewById(R.id.recyclerview_random);
        waitUntil(() -> random.getAdapter() != null && requests("watchHistoryCount").size() == 1);
        assertEquals(Arrays.asList("Rainy Goodbye", "20", "sad rain", "Promote", "Coffee Date"), texts(player.getWindow().getDecorView()));
        assertEquals("token=RomanticStatus9&VideoID=2", requests("watchHistoryCount").get(0));
        assertEquals("Rainy Goodbye", new database(player).onGetwatchVideoData().get(0).getVideotitile());

        // Watched again: reported again, recorded once.
        Robolectric.buildActivity(VideoDisplayActivity.class, open).setup();
        waitUntil(() -> requests("watchHistoryCount").size() == 2);
        assertEquals(1, new database(player).onGetwatchVideoData().size());

        row(random, 1).performClick();
        assertEquals("Coffee Date", shadowOf(player).getNextStartedActivity().getStringExtra("VideoTitle"));
        row(random, 0).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.Lorsazo.Romanticvideostatus", shadowOf(player).getNextStartedActivity().getDataString());
    }
}
