package com.Lorsazo.Romanticvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.mikepenz.crossfadedrawerlayout.view.CrossfadeDrawerLayout;
import com.mikepenz.materialdrawer.Drawer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class NavigationTest extends AppTestBase {

    private static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static RecyclerView miniDrawer(MainActivity main) {
        return ((Drawer) ReflectionHelpers.getField(main, "result")).getMiniDrawer().getRecyclerView();
    }

    @Test
    public void bottomBarAndDrawerItemsSwitchPagesAndIcons() {
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.viewpager);
        main.findViewById(R.id.lout_trending).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.ic_icon_trendind_selected, iconOf(main.findViewById(R.id.img_trending)));
        assertEquals(R.drawable.ic_icon_home, iconOf(main.findViewById(R.id.img_home)));
        main.findViewById(R.id.lout_history).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(R.drawable.ic_icon_library_selected, iconOf(main.findViewById(R.id.img_history)));
        assertEquals(R.drawable.ic_icon_trending, iconOf(main.findViewById(R.id.img_trending)));
        TabLayout tabs = main.findViewById(R.id.tablayout);
        assertEquals(R.drawable.ic_icon_library_selected, shadowOf(tabs.getTabAt(3).getIcon()).getCreatedFromResId());

        // The mini drawer: the profile header first, then Home, Trending, Favourite, Download, Exit.
        row(miniDrawer(main), 3).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.drawable.ic_icon_heart_active, shadowOf(tabs.getTabAt(2).getIcon()).getCreatedFromResId());
        assertEquals(R.drawable.ic_icon_library, shadowOf(tabs.getTabAt(3).getIcon()).getCreatedFromResId());
        Drawer drawer = ReflectionHelpers.getField(main, "result");
        assertNotNull(drawer.getHeader());
        CrossfadeDrawerLayout drawerLayout = main.findViewById(R.id.crossfade_drawer);
        row(miniDrawer(main), 0).performClick();
        assertTrue(drawerLayout.isCrossfaded());
    }

    @Test
    public void drawerSelectionIsKeptAcrossARecreate() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        row(miniDrawer(controller.get()), 4).performClick();
        controller.recreate();
        Drawer drawer = ReflectionHelpers.getField(controller.get(), "result");
        assertEquals(4, drawer.getCurrentSelection());
    }

    @Test
    public void backGoesHomeThenClosesTheSearchThenAsksWithAHomeThatOpensHomeActivity() {
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(3);
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());

        main.findViewById(R.id.Action_Search).performClick();
        main.onBackPressed();
        assertFalse(((MaterialSearchView) main.findViewById(R.id.Search_View)).isSearchOpen());
        assertNull(ShadowDialog.getLatestDialog());

        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.lout_home).performClick();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void menuRateRequestAndShareStartTheirIntents() {
        MainActivity main = startMain();
        String store = "https://play.google.com/store/apps/details?id=com.Lorsazo.Romanticvideostatus";
        shadowOf(main).clickMenuItem(R.id.Action_item_one);
        assertEquals(store, shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main).clickMenuItem(R.id.Action_item_two);
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("Request Video", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("com.google.android.gm", mail.getPackage());
        shadowOf(main).clickMenuItem(R.id.Action_item_three);
        assertEquals(store, shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pushToastsOnlyInFrontAndRegistrationSubscribesToGlobal() {
        // Screens of earlier tests are still registered with the shared instance.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        broadcasts.sendBroadcast(new Intent("pushNotification").putExtra("message", "New video"));
        settle();
        assertEquals("Push notification: New video", ShadowToast.getTextOfLatestToast());

        controller.pause();
        broadcasts.sendBroadcast(new Intent("pushNotification").putExtra("message", "Later"));
        settle();
        assertEquals(1, ShadowToast.shownToastCount());

        controller.resume();
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("global"));
        broadcasts.sendBroadcast(new Intent("registrationComplete"));
        settle();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("global"));
    }
}
