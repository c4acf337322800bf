package com.Lorsazo.Romanticvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Lorsazo.Romanticvideostatus.fragment.Fragment_Home;
import com.Lorsazo.Romanticvideostatus.fragment_adapter.HomeVideoAdapter;
import com.Lorsazo.Romanticvideostatus.model.HomeVideoResponse;
import com.google.gson.Gson;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HomeTest extends AppTestBase {

    @Test
    public void feedAndCategoriesShowAndEachCategoryListsItsVideos() {
        MainActivity main = startMain();
        RecyclerView videos = list(main, 0);
        RecyclerView categories = main.findViewById(R.id.recyclervciew_main_category);
        waitUntil(() -> categories.getAdapter() != null && videos.getAdapter() != null);
        assertEquals(Arrays.asList("All", "Love", "Sad"), texts(categories));
        assertEquals(Arrays.asList("First Love", "10", "Share", "Rainy Goodbye", "20", "Share"), texts(videos));
        assertEquals(View.GONE, main.findViewById(R.id.proressbar_videoview).getVisibility());

        // The last category: its id is asked for and its videos replace the feed.
        row(categories, 2).performClick();
        waitUntil(() -> texts(videos).size() == 3);
        assertEquals("token=RomanticStatus9&category_Id=2&app_Id=9", requests("categoryWiseVideo").get(0));
        assertEquals("Rainy Goodbye", texts(videos).get(0));

        // A category with no videos leaves the list hidden behind the spinner.
        answers.put("categoryWiseVideo", "{\"success\":0}");
        row(categories, 1).performClick();
        waitUntil(() -> requests("categoryWiseVideo").size() == 2);
        settle();
        assertEquals("token=RomanticStatus9&category_Id=1&app_Id=9", requests("categoryWiseVideo").get(1));
        assertEquals(View.GONE, videos.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.proressbar_videoview).getVisibility());
        answers.put("categoryWiseVideo", "500");
        row(categories, 2).performClick();
        waitUntil(() -> requests("categoryWiseVideo").size() == 3);
        settle();
        assertEquals(View.GONE, videos.getVisibility());

        row(categories, 0).performClick();
        waitUntil(() -> texts(videos).size() == 6);
        assertEquals(2, requests("getSearchWithUser").size());

        // A reset lists the categories of the new answer alone.
        answers.put("getSpecialCategoryApi", "{\"success\":1,\"categoryData\":[" + category(3, "Happy") + "]}");
        ((Fragment_Home) page(main, 0)).onReset();
        waitUntil(() -> requests("getSpecialCategoryApi").size() == 2);
        settle();
        assertEquals(Arrays.asList("All", "Happy"), texts(categories));
    }

    @Test
    public void eachCategoryChipTakesTheColoursAtItsOwnPosition() {
        List<String> many = new ArrayList<>();
        for (int id = 1; id <= 10; id++) {
            many.add(category(id, "C" + id));
        }
        answers.put("getSpecialCategoryApi", "{\"success\":1,\"categoryData\":[" + String.join(",", many) + "]}");
        MainActivity main = startMain();
        RecyclerView categories = main.findViewById(R.id.recyclervciew_main_category);
        waitUntil(() -> categories.getAdapter() != null);
        assertEquals(main.getColor(R.color.cat2), ((TextView) row(categories, 1).findViewById(R.id.txt_category_name)).getCurrentTextColor());
        assertEquals(Arrays.asList("C10"), texts(row(categories, 10)));
    }

    @Test
    public void aHomeBuiltWithATagListsThatTagsVideos() {
        answers.put("searchVideoApi", videos(video(2, "Rainy Goodbye", "sad rain")));
        MainActivity main = startMain();
        Fragment_Home tagged = new Fragment_Home("rain");
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tagged).commitNow();
        RecyclerView videos = tagged.getView().findViewById(R.id.recylerview_video);
        waitUntil(() -> videos.getAdapter() != null && requests("searchVideoApi").size() == 2);
        settle();
        assertEquals(Arrays.asList("Rainy Goodbye", "20", "Share"), texts(videos));
    }

    @Test
    public void anErrorStatusOrAFailedAnswerLeavesTheSpinnersOverEmptyLists() throws Exception {
        answers.put("getSearchWithUser", "500");
        answers.put("getSpecialCategoryApi", "500");
        for (int attempt = 0; attempt < 2; attempt++) {
            MainActivity main = startMain();
            settle();
            assertNull(list(main, 0).getAdapter());
            assertEquals(View.VISIBLE, main.findViewById(R.id.proressbar_videoview).getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.progressbar_category).getVisibility());
            server.shutdown();
        }
    }

    @Test
    public void successZeroKeepsTheSpinners() {
        answers.put("getSearchWithUser", "{\"success\":0,\"VideoData\":[" + video(1, "First Love", "love") + "]}");
        answers.put("getSpecialCategoryApi", "{\"success\":0}");
        MainActivity main = startMain();
        RecyclerView videos = list(main, 0);
        waitUntil(() -> videos.getAdapter() != null);
        settle();
        assertEquals(Arrays.asList("First Love", "10", "Share"), texts(videos));
        assertEquals(View.VISIBLE, main.findViewById(R.id.proressbar_videoview).getVisibility());
        assertNull(((RecyclerView) main.findViewById(R.id.recyclervciew_main_category)).getAdapter());
        assertEquals(View.VISIBLE, main.findViewById(R.id.progressbar_category).getVisibility());
    }

    @Test
    public void typingATagListsTheMatchesOnHomeAndNoMatchLeavesTheList() {
        MainActivity main = startMain();
        RecyclerView videos = list(main, 0);
        ViewPager pager = main.findViewById(R.id.viewpager);
        waitUntil(() -> videos.getAdapter() != null);
        pager.setCurrentItem(3);

        main.findViewById(R.id.Action_Search).performClick();
        MaterialSearchView search = main.findViewById(R.id.Search_View);
        assertTrue(search.isSearchOpen());
        answers.put("searchVideoApi", videos(video(2, "Rainy Goodbye", "sad rain")));
        EditText box = (EditText) search.getChildAt(0);
        box.setText("rain");
        waitUntil(() -> texts(videos).size() == 3);
        assertEquals("token=RomanticStatus9&tag=rain&app_Id=9", requests("searchVideoApi").get(0));
        assertEquals("Rainy Goodbye", texts(videos).get(0));
        assertEquals(0, pager.getCurrentItem());

        answers.put("searchVideoApi", "{\"success\":0}");
        box.setText("nothing");
        waitUntil(() -> requests("searchVideoApi").size() == 2);
        answers.put("searchVideoApi", "500");
        box.setText("broken");
        waitUntil(() -> requests("searchVideoApi").size() == 3);
        settle();
        assertEquals(Arrays.asList("Rainy Goodbye", "20", "Share"), texts(videos));
    }

    @Test
    public void everySixthRowFromTheFifthIsAnAdRowThatStaysEmptyAndHidesNoVideo() {
        answers.put("getSearchWithUser", videos(video(1, "V1", "a"), video(2, "V2", "a"), video(3, "V3", "a"),
                video(4, "V4", "a"), video(5, "V5", "a"), video(6, "V6", "a")));
        MainActivity main = startMain();
        RecyclerView videos = list(main, 0);
        waitUntil(() -> videos.getAdapter() != null);
        assertEquals(1, videos.getAdapter().getItemViewType(4));
        assertNotNull(row(videos, 4).findViewById(R.id.native_ad_title));
        assertEquals(7, videos.getAdapter().getItemCount());
        List<HomeVideoResponse.VideoData> six = new Gson().fromJson(answers.get("getSearchWithUser"), HomeVideoResponse.class).getVideoData();
        assertEquals(7, new HomeVideoAdapter(main, six, null, null).getItemCount());
        assertEquals("V5", texts(row(videos, 5)).get(0));
        List<String> titles = new ArrayList<>();
        for (int position = 0; position < 7; position++) {
            titles.addAll(texts(row(videos, position)));
        }
        for (int id = 1; id <= 6; id++) {
            assertEquals(1, Collections.frequency(titles, "V" + id));
        }
        row(videos, 5).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("V5", shadowOf(main).getNextStartedActivity().getStringExtra("VideoTitle"));
    }

    @Test
    public void anEvenRowOpensBehindTheHudAndAnOddRowAtOnce() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RecyclerView videos = list(main, 0);
        waitUntil(() -> videos.getAdapter() != null);

        row(videos, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("First Love", opened.getStringExtra("VideoTitle"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        row(videos, 1).performClick();
        assertEquals("Rainy Goodbye", shadowOf(main).getNextStartedActivity().getStringExtra("VideoTitle"));

        // Left within the delay, the page opens nothing.
        row(videos, 0).performClick();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
