/*
 * The base for app tests. Each test gets its own MockWebServer, whose dispatcher answers media
 * paths with small files and API endpoints with JSON from answers, and records each API request
 * body. startServer grants storage permission, prepares the download provider and free space, and
 * points ApiClient at the new server. It then seeds default categories and videos. The helpers
 * wait on the main looper, find a page's fragment and list through the pager adapter, and collect
 * the texts on screen.
 */
package com.Lorsazo.Romanticvideostatus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Lorsazo.Romanticvideostatus.api.ApiClient;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app against a local server that answers each endpoint with the test's own JSON. Each test
 * has its own server, so ApiClient's address (which the api.base.url setting fills once) and its
 * cached Retrofit are set anew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public abstract class AppTestBase {
    /**
     * Started in startServer and shut down in stopServer, so each test talks to its own port.
     */
    protected final MockWebServer server = new MockWebServer();
    /** The answer per endpoint name; an endpoint without one answers success 0, a bare number is a status. */
    protected final Map<String, String> answers = new ConcurrentHashMap<>();
    /** The form bodies received, as "endpoint?body", in order. */
    protected final List<String> received = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The endpoint is the last path segment, so /Api/getSearchWithUser gives
                // getSearchWithUser.
                String endpoint = request.getPath().substring(request.getPath().lastIndexOf('/') + 1);
                // Media requests are not recorded. The body is a short text naming the file, for
                // example "video of 1.mp4", and a HEAD request gets that length with no body.
                if (request.getPath().startsWith("/media/")) {
                    String file = "video of " + endpoint;
                    return request.getMethod().equals("HEAD") ? new MockResponse().setHeader("Content-Length", file.length()) : new MockResponse().setBody(file);
                }
                // Locked because the dispatcher runs on the server's thread while the test thread
                // reads received.
                synchronized (received) {
                    received.add(endpoint + "?" + request.getBody().readUtf8());
                }
                String answer = answers.getOrDefault(endpoint, "{\"success\":0}");
                // Example: an answer of "500" sends HTTP 500 with no body. Any other answer is
                // sent as the body with the default status 200.
                return answer.matches("\\d+") ? new MockResponse().setResponseCode(Integer.parseInt(answer)) : new MockResponse().setBody(answer);
            }
        });
        server.start();
        // Granted before any activity starts, so storage checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The device's part: the manifest's provider, installed as the app's process starts, and free storage.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // Points ApiClient at this test's server and clears its cached Retrofit, so the next
        // getClient builds one for the new address. A cached instance would otherwise still target
        // the previous test's shut server.
        ReflectionHelpers.setStaticField(ApiClient.class, "BaseUrl", server.url("/Api/").toString());
        ReflectionHelpers.setStaticField(ApiClient.class, "retrofit", null);
        // The data every test starts with: two categories, two search results and one category
        // video. A test can overwrite these before it starts an activity.
        answers.put("getSpecialCategoryApi", "{\"success\":1,\"categoryData\":[" + category(1, "Love") + "," + category(2, "Sad") + "]}");
        answers.put("getSearchWithUser", videos(video(1, "First Love", "love"), video(2, "Rainy Goodbye", "sad rain")));
        answers.put("categoryWiseVideo", videos(video(2, "Rainy Goodbye", "sad rain")));
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected static String category(int id, String name) {
        return "{\"CategoryID\":" + id + ",\"CategoryName\":\"" + name + "\"}";
    }

    protected String video(int id, String title, String tag) {
        // View is id times ten as a string, for example id 2 gives "20". The thumbnail and video
        // URLs point at this server's media paths, which the dispatcher serves.
        return "{\"VideoID\":" + id + ",\"VideoTitle\":\"" + title + "\",\"Tag\":\"" + tag + "\",\"View\":\"" + id * 10
                + "\",\"ThumbUrl\":\"" + server.url("/media/" + id + ".png") + "\",\"VideoUrl\":\"" + server.url("/media/" + id + ".mp4") + "\"}";
    }

    protected static String videos(String... videos) {
        // Wraps the given items as a successful VideoData answer. With no items the list is empty.
        return "{\"success\":1,\"VideoData\":[" + String.join(",", videos) + "]}";
    }

    /** The requests received for one endpoint, as their form bodies. */
    protected List<String> requests(String endpoint) {
        // Copies the matching bodies under the lock, so the caller gets a list that later requests
        // do not change.
        List<String> bodies = new ArrayList<>();
        synchronized (received) {
            for (String request : received) {
                if (request.startsWith(endpoint + "?")) {
                    bodies.add(request.substring(endpoint.length() + 1));
                }
            }
        }
        return bodies;
    }

    /** Runs the main looper until the condition holds, as answers arrive from other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Fails the test after 10 seconds. Each round idles the main looper before checking, so
        // callbacks that have arrived run first.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets answers that are not expected to change anything arrive, then runs the main looper. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        // Waits a fixed half second while still idling the looper, then returns.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A page's fragment: 0 Home, 1 Trending, 2 Favourite, 3 Download. */
    protected static Fragment page(MainActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Null until the pager has instantiated that page, because getFragment only knows attached
        // fragments.
        return ((ViewPagerAdpater) pager.getAdapter()).getFragment(page);
    }

    /** A page's list. */
    protected static RecyclerView list(MainActivity activity, int page) {
        // The page's view must exist. The Trending, Favourite and Download layouts all use this
        // list id.
        return page(activity, page).getView().findViewById(R.id.recylerview_video);
    }

    /** The texts shown in a view and its children, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Unlike AppStart, this does not check the visible rectangle, so an attached row below the
        // screen still counts. The 2000 dp tall screen keeps most rows on it anyway.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The row at an adapter position, laid out. */
    protected static View row(RecyclerView list, int position) {
        // Scrolling and then idling binds and lays out the row. If the position is still not
        // bound, findViewHolderForAdapterPosition returns null and this throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
