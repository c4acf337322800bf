/*
 * Shows a four-page pager of video lists (Home, Trending, Favourite, Download) and keeps three
 * ways of moving between the pages in step: the tab strip, a row of bottom icon layouts, and a
 * collapsible mini drawer. Each of these calls viewPagers.setCurrentItem, and the tab and page
 * listeners then repaint the icons, update the title and reset the Favourite or Download fragment.
 * onCreate also starts loading Facebook native banner, interstitial and rewarded ads, sets up the
 * shared image loader, asks for storage permission, creates the edit folder, and registers a
 * random user id with the server when no login flag is stored. A local broadcast receiver reacts
 * to Firebase registration and push messages; onResume registers it and onPause unregisters it.
 * Pressing back on a secondary page returns to Home, and pressing it on Home opens a rate, home
 * and exit dialog.
 */
package com.Lorsazo.Romanticvideostatus;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.Lorsazo.Romanticvideostatus.api.ApiClient;
import com.Lorsazo.Romanticvideostatus.api.ApiInterface;
import com.Lorsazo.Romanticvideostatus.api.Confige;
import com.Lorsazo.Romanticvideostatus.fragment.Fragment_Favirate;
import com.Lorsazo.Romanticvideostatus.fragment.Fragment_History;
import com.Lorsazo.Romanticvideostatus.fragment.Fragment_Home;
import com.Lorsazo.Romanticvideostatus.model.Registration;
import com.Lorsazo.Romanticvideostatus.utils.NotificationUtils;
import com.Lorsazo.Romanticvideostatus.utils.Preferences;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdExtendedListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.mikepenz.crossfadedrawerlayout.view.CrossfadeDrawerLayout;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.MiniDrawer;
import com.mikepenz.materialdrawer.interfaces.ICrossfader;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.util.DrawerUIUtils;
import com.mikepenz.materialize.util.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ViewPager viewPagers;
    private TabLayout tablayout;
    private MaterialSearchView searchView;
    private TextView txt_title;
    /**
     * Holds the most recently inflated native banner layout; inflateAd replaces it each time an ad
     * loads.
     */
    private LinearLayout adView;
    /**
     * Created in onCreate and registered only in onResume, so it must exist before the first
     * onResume.
     */
    private  BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Assigned in onCreate from the constructor; the chained create(this) call below builds its
     * own HUD instance.
     */
    KProgressHUD kProgressHUD;
    private ImageView img_home,img_trending, img_favourite, img_history, img_menu;
    private LinearLayout lout_history, lout_favourite, lout_trending, lout_home;
    /**
     * Built in onCreate together with result; onSaveInstanceState dereferences both, so both must
     * be built before any state save.
     */
    private AccountHeader headerResult = null;
    private Drawer result = null;
    /**
     * The drawer's root layout, which swaps between the 80 dp mini view and the full-width view.
     */
    private CrossfadeDrawerLayout crossfadeDrawerLayout = null;

    private RewardedVideoAd rewardedVideoAd;

    private InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;

    /**
     * Assigned only after NativeBanner() has started the ad load; inflateAd reads it only inside
     * the load callback.
     */
    private RelativeLayout nativeBannerAdContainer;


    /**
     * Setup order matters here: the toolbar must become the action bar before
     * getSupportActionBar() is used, and the pager must be bound to the tabs before the tabs are
     * labelled.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Starts the native banner request. The result arrives later through the listener, which
        // inflates the banner into nativeBannerAdContainer.
        NativeBanner();
        // Creates the rewarded ad object first, because loadFBRrewarded does nothing while
        // rewardedVideoAd is null.
        FacebookRewardVideo(this);
        loadFBRrewarded();
        nativeBannerAdContainer = findViewById(R.id.banner_container02);
        lout_history = findViewById(R.id.lout_history);
        lout_favourite = findViewById(R.id.lout_favourite);
        lout_trending = findViewById(R.id.lout_trending);
        lout_home = findViewById(R.id.lout_home);
        img_home = findViewById(R.id.img_home);
        img_menu = findViewById(R.id.img_menu);
        img_trending = findViewById(R.id.img_trending);
        img_favourite = findViewById(R.id.img_favourite);
        img_history = findViewById(R.id.img_history);




        // Hides the toolbar's own title; txt_title below shows the title in the custom font, and
        // onPageSelected keeps it up to date.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txt_title = findViewById(R.id.txt_title);
        // createFromAsset throws if the font file is not present in the assets folder.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        txt_title.setTypeface(typeface);
        txt_title.setText("Romantic Video Status");
        txt_title.setAllCaps(false);
        // Creates the interstitial and starts its first load; the listener reloads it after each
        // dismissal, so a fresh ad is ready for the next showFBInterstitial.
        initFBInterstitial(this);
        loadFBInterstitial();
        kProgressHUD = new KProgressHUD(this);
        kProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);


        // Default options for every image display: results are cached in memory and on disk, and
        // loading waits 1 ms.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .delayBeforeLoading(1)
                .cacheOnDisk(true)
                .build();

        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(MainActivity.this).defaultDisplayImageOptions(displayImageOptions).build();

        // Initialises the global ImageLoader singleton, which the pages use. It has to be
        // initialised before any displayImage call, so this runs before the pager adapter is set.
        ImageLoader.getInstance().init(configuration);

        // Wraps and mutates the overflow icon before tinting it black, so the tint does not reach
        // other users of the same shared drawable state.
        final Drawable upArrow = toolbar.getOverflowIcon();
        if (upArrow != null) {

            Drawable wrapDrawable = DrawableCompat.wrap(upArrow);
            DrawableCompat.setTint(wrapDrawable.mutate(), getResources().getColor(R.color.black));

            toolbar.setOverflowIcon(wrapDrawable);
        }


        searchView = findViewById(R.id.Search_View);
        // Black title text on a white toolbar, matching the black overflow tint.
        toolbar.setTitleTextColor(Color.parseColor("#000000"));
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));


        viewPagers = findViewById(R.id.viewpager);
        tablayout = findViewById(R.id.tablayout);


        final Drawable OverflowIcon = toolbar.getOverflowIcon();
        if (OverflowIcon != null) {

            Drawable wrapDrawable = DrawableCompat.wrap(OverflowIcon);
            DrawableCompat.setTint(wrapDrawable.mutate(), getResources().getColor(R.color.black));

            toolbar.setOverflowIcon(wrapDrawable);
        }


        // Receives only intents that match the two filters registered in onResume, so the action
        // is always one of the two strings checked here.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            public void onReceive(Context context, Intent intent) {


                if (intent.getAction().equals("registrationComplete")) {

                    // Once registration completes, the device is subscribed to the "global" topic
                    // so it gets topic-wide pushes, and the stored id is logged again.
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {

                    // The push text travels in the "message" extra; a missing extra makes the
                    // toast read "Push notification: null".
                    String message = intent.getStringExtra("message");

                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();


                }
            }

        };

        // Logs any id already saved from an earlier launch before a new registration broadcast
        // arrives.
        displayFirebaseRegId();

        // Runtime permission requests exist only from API 23 on. The request is asynchronous, so
        // the folder creation below runs before the user has answered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }

        // The folder sits at the root of external storage under Globals.Edit_Folder_name. mkdirs
        // returns false when the folder already exists or cannot be made, so the second attempt
        // runs only if the folder is still missing.
        File folder = new File(Environment.getExternalStorageDirectory(), Globals.Edit_Folder_name);
        folder.mkdirs();

        if (!folder.exists()) {
            folder.mkdirs();
        }

        // The login flag is set inside onRegisterUser before the request completes, and cleared
        // again only if it fails, so registration runs until one request goes through.
        if (!Preferences.GetLogIn(getApplicationContext())) {
            onRegisterUser();

        }

        // With four pages, an offscreen limit of 4 keeps every created page alive, so getFragment
        // can return a live fragment for any position once that page has been built.
        final ViewPagerAdpater viewPagerAdpater = new ViewPagerAdpater(MainActivity.this, getSupportFragmentManager());
        viewPagers.setAdapter(viewPagerAdpater);
        viewPagers.setOffscreenPageLimit(4);
        // setupWithViewPager rebuilds the tabs from the adapter. The icons and labels must
        // therefore be set after this call, or they would be overwritten.
        tablayout.setupWithViewPager(viewPagers);

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {


                // The search runs on the Home page (position 0) and shows it. A null query is
                // ignored.
                Fragment fragment = viewPagerAdpater.getFragment(0);
                if (fragment != null) {
                    if (query != null) {
                        viewPagers.setCurrentItem(0);
                        ((Fragment_Home) fragment).onSearchTag(query);

                    }
                }
                // The handled query is not reported as consumed; the search view keeps its default
                // submit behaviour.
                return false;
            }

            @Override

            public boolean onQueryTextChange(String newText)

            {
                // Runs on every keystroke, not only on submit. Typing "lo" calls onSearchTag("l")
                // and then onSearchTag("lo"), and each call jumps to the Home page. The cast
                // assumes page 0 is always a Fragment_Home.
                Fragment fragment = viewPagerAdpater.getFragment(0);

                if (fragment != null) {
                    if (newText != null) {
                        viewPagers.setCurrentItem(0);
                        ((Fragment_Home) fragment).onSearchTag(newText);

                    }
                }

                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });


        // requireNonNull throws right away if the adapter supplies fewer than four pages. Only the
        // Home tab starts with its selected icon, because page 0 is shown first.
        Objects.requireNonNull(tablayout.getTabAt(0)).setIcon(R.drawable.ic_icon_home_selctor).setText("Home");
        Objects.requireNonNull(tablayout.getTabAt(1)).setIcon(R.drawable.ic_icon_trending).setText("Trending");
        Objects.requireNonNull(tablayout.getTabAt(2)).setIcon(R.drawable.ic_icon_heart_deactive).setText("Favourite");
        Objects.requireNonNull(tablayout.getTabAt(3)).setIcon(R.drawable.ic_icon_library).setText("Download");


        // Each selection sets exactly one tab to its active icon and the other three to their
        // inactive icons. Selecting Favourite or Download also calls onReset, so that page is
        // refreshed on each visit. The casts assume pages 2 and 3 are Fragment_Favirate and
        // Fragment_History.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Fragment fragment = viewPagerAdpater.getFragment(tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:

                        Objects.requireNonNull(tablayout.getTabAt(0)).setIcon(R.drawable.ic_icon_home_selctor);
                        Objects.requireNonNull(tablayout.getTabAt(1)).setIcon(R.drawable.ic_icon_trending);
                        Objects.requireNonNull(tablayout.getTabAt(2)).setIcon(R.drawable.ic_icon_heart_deactive);
                        Objects.requireNonNull(tablayout.getTabAt(3)).setIcon(R.drawable.ic_icon_library);

                        break;
                    case 1:

                        Objects.requireNonNull(tablayout.getTabAt(0)).setIcon(R.drawable.ic_icon_home);
                        Objects.requireNonNull(tablayout.getTabAt(1)).setIcon(R.drawable.ic_icon_trendind_selected);
                        Objects.requireNonNull(tablayout.getTabAt(2)).setIcon(R.drawable.ic_icon_heart_deactive);
                        Objects.requireNonNull(tablayout.getTabAt(3)).setIcon(R.drawable.ic_icon_library);

                        break;
                    case 2:
                        Objects.requireNonNull(tablayout.getTabAt(0)).setIcon(R.drawable.ic_icon_home);
                        Objects.requireNonNull(tablayout.getTabAt(1)).setIcon(R.drawable.ic_icon_trending);
                        Objects.requireNonNull(tablayout.getTabAt(2)).setIcon(R.drawable.ic_icon_heart_active);
                        Objects.requireNonNull(tablayout.getTabAt(3)).setIcon(R.drawable.ic_icon_library);

                        if (fragment != null) {
                            ((Fragment_Favirate) fragment).onReset();
                        }

                        break;
                    case 3:

                        Objects.requireNonNull(tablayout.getTabAt(0)).setIcon(R.drawable.ic_icon_home);
                        Objects.requireNonNull(tablayout.getTabAt(1)).setIcon(R.drawable.ic_icon_trending);
                        Objects.requireNonNull(tablayout.getTabAt(2)).setIcon(R.drawable.ic_icon_heart_deactive);
                        Objects.requireNonNull(tablayout.getTabAt(3)).setIcon(R.drawable.ic_icon_library_selected);

                        if (fragment != null) {
                            ((Fragment_History) fragment).onReset();
                        }

                        break;
                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        // onPageScrolled fires on every frame of a swipe, and position is the page on the left of
        // the visible area. During a swipe from page 2 to page 3, position stays 2 until the pager
        // settles, so the Favourite icon stays active and Fragment_Favirate.onReset may run
        // several times. The bottom bar catches up once position becomes 3.
        viewPagers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Fragment fragment = viewPagerAdpater.getFragment(position);
                switch (position) {
                    case 0:
                        img_home.setImageResource(R.drawable.ic_icon_home_selctor);
                        img_trending.setImageResource(R.drawable.ic_icon_trending);
                        img_history.setImageResource(R.drawable.ic_icon_library);
                        img_favourite.setImageResource(R.drawable.ic_icon_heart_deactive);


                        break;
                    case 1:
                        img_home.setImageResource(R.drawable.ic_icon_home);
                        img_trending.setImageResource(R.drawable.ic_icon_trendind_selected);
                        img_history.setImageResource(R.drawable.ic_icon_library);
                        img_favourite.setImageResource(R.drawable.ic_icon_heart_deactive);


                        break;
                    case 2:

                        img_home.setImageResource(R.drawable.ic_icon_home);
                        img_trending.setImageResource(R.drawable.ic_icon_trending);
                        img_history.setImageResource(R.drawable.ic_icon_library);
                        img_favourite.setImageResource(R.drawable.ic_icon_heart_active);
                        if (fragment != null) {
                            ((Fragment_Favirate) fragment).onReset();
                        }

                        break;
                    case 3:

                        img_home.setImageResource(R.drawable.ic_icon_home);
                        img_trending.setImageResource(R.drawable.ic_icon_trending);
                        img_history.setImageResource(R.drawable.ic_icon_library_selected);
                        img_favourite.setImageResource(R.drawable.ic_icon_heart_deactive);
                        if (fragment != null) {
                            ((Fragment_History) fragment).onReset();
                        }

                        break;
                }

            }

            @Override
            public void onPageSelected(int position) {
                // Sets the title when a page becomes current; Home shows the app name and the
                // other pages show their tab label. The font is loaded from assets again on each
                // change.
                if (position == 0) {
                    txt_title = findViewById(R.id.txt_title);
                    Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
                    txt_title.setTypeface(typeface);
                    txt_title.setText("Romantic Video Status");


                }
                if (position == 1) {
                    txt_title = findViewById(R.id.txt_title);

                    Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
                    txt_title.setTypeface(typeface);
                    txt_title.setText("Trending");


                }

                if (position == 2) {
                    txt_title = findViewById(R.id.txt_title);

                    Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
                    txt_title.setTypeface(typeface);
                    txt_title.setText("Favourite");

                }
                if (position == 3) {
                    txt_title = findViewById(R.id.txt_title);

                    Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
                    txt_title.setTypeface(typeface);
                    txt_title.setText("Download");

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each bottom layout changes the page and repaints the icons right away. The page listener
        // above then repaints them again with the same result once scrolling reports the new
        // position.
        lout_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                viewPagers.setCurrentItem(0);
                img_home.setImageResource(R.drawable.ic_icon_home_selctor);
                img_trending.setImageResource(R.drawable.ic_icon_trending);
                img_history.setImageResource(R.drawable.ic_icon_library);
                img_favourite.setImageResource(R.drawable.ic_icon_heart_deactive);

            }
        });

        lout_trending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPagers.setCurrentItem(1);
                img_home.setImageResource(R.drawable.ic_icon_home);
                img_trending.setImageResource(R.drawable.ic_icon_trendind_selected);
                img_history.setImageResource(R.drawable.ic_icon_library);
                img_favourite.setImageResource(R.drawable.ic_icon_heart_deactive);
            }
        });
        lout_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPagers.setCurrentItem(2);
                img_home.setImageResource(R.drawable.ic_icon_home);
                img_trending.setImageResource(R.drawable.ic_icon_trending);
                img_history.setImageResource(R.drawable.ic_icon_library);
                img_favourite.setImageResource(R.drawable.ic_icon_heart_active);

            }
        });
        lout_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPagers.setCurrentItem(3);

                img_home.setImageResource(R.drawable.ic_icon_home);
                img_trending.setImageResource(R.drawable.ic_icon_trending);
                img_history.setImageResource(R.drawable.ic_icon_library_selected);
                img_favourite.setImageResource(R.drawable.ic_icon_heart_deactive);

            }

        });

        // The drawer header shows one profile with an empty name and email and the launcher icon.
        ProfileDrawerItem profileDrawerItem = new ProfileDrawerItem().withName("").withEmail("").withIcon(R.mipmap.ic_launcher);

        headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .addProfiles(
                        profileDrawerItem
                )
                .withSavedInstance(savedInstanceState)
                .build();


        // Builds the drawer on the crossfade layout. Its 80 dp width is the collapsed mini drawer,
        // and withGenerateMiniDrawer creates the icon-only view added below. Identifiers 1 to 4
        // map to pages 0 to 3 and identifier 5 closes the activity. Stable ids let the saved
        // instance state restore the selection.
        result = new DrawerBuilder()
                .withActivity(this)
                .withHasStableIds(true)
                .withDrawerLayout(R.layout.crossfade_drawer)
                .withAccountHeader(headerResult)
                .withDrawerWidthDp(80)
                .withGenerateMiniDrawer(true)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName("Home").withIcon(R.drawable.ic_icon_home).withIdentifier(1),
                        new PrimaryDrawerItem().withName("Trending").withIcon(R.drawable.ic_icon_trending).withIdentifier(2),
                        new PrimaryDrawerItem().withName("Favourite").withIcon(R.drawable.ic_icon_favourite).withIdentifier(3),
                        new PrimaryDrawerItem().withName("Download").withIcon(R.drawable.ic_icon_download).withIdentifier(4),
                        new PrimaryDrawerItem().withName("Exit").withIcon(R.drawable.ic_icon_exit).withIdentifier(5))

                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int i, IDrawerItem iDrawerItem) {
                        if (iDrawerItem.getIdentifier() == 1) {
                            viewPagers.setCurrentItem(0);
                            result.closeDrawer();

                        } else if (iDrawerItem.getIdentifier() == 2) {
                            viewPagers.setCurrentItem(1);
                            result.closeDrawer();

                        } else if (iDrawerItem.getIdentifier() == 3) {
                            viewPagers.setCurrentItem(2);
                            result.closeDrawer();

                        } else if (iDrawerItem.getIdentifier() == 4) {
                            viewPagers.setCurrentItem(3);
                            result.closeDrawer();

                        } else if (iDrawerItem.getIdentifier() == 5) {
                            // finish() does not return early, so closeDrawer still runs on the
                            // closing activity.
                            finish();
                            result.closeDrawer();

                        }


                        // Returning false leaves the library's default click handling in place.
                        return false;
                    }
                })
                .withSavedInstance(savedInstanceState)
                .withShowDrawerOnFirstLaunch(true)
                .build();


        // The cast holds only because R.layout.crossfade_drawer, passed to withDrawerLayout, has a
        // CrossfadeDrawerLayout as its root; any other root throws ClassCastException here.
        crossfadeDrawerLayout = (CrossfadeDrawerLayout) result.getDrawerLayout();


        // The expanded width is the library's optimal drawer width, while the collapsed width
        // stays at the 80 dp set above.
        crossfadeDrawerLayout.setMaxWidthPx(DrawerUIUtils.getOptimalDrawerWidth(this));


        MiniDrawer miniResult = result.getMiniDrawer();

        // The mini drawer view fills the small half of the crossfade layout. Its background comes
        // from the theme attribute, or from the library colour when the theme does not define it.
        View view = miniResult.build(this);

        view.setBackgroundColor(UIUtils.getThemeColorFromAttrOrRes(this, R.attr.material_drawer_background, R.color.material_drawer_background));

        crossfadeDrawerLayout.getSmallView().addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // crossfade reads the state before toggling it. If the drawer was already expanded, it
        // animates back to the mini view over 400 ms and also closes the drawer.
        miniResult.withCrossFader(new ICrossfader() {
            @Override
            public void crossfade() {
                boolean isFaded = isCrossfaded();
                crossfadeDrawerLayout.crossfade(400);

                if (isFaded) {
                    result.getDrawerLayout().closeDrawer(GravityCompat.START);
                }
            }

            @Override
            public boolean isCrossfaded() {

                return crossfadeDrawerLayout.isCrossfaded();
            }
        });
        // The custom menu icon in the toolbar opens the drawer, because the toolbar shows no
        // drawer toggle of its own.
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                result.openDrawer();
            }
        });


    }


    /**
     * The drawer state is written first, then the header state into the same bundle, then
     * everything is handed to super.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Bundle _outState = result.saveInstanceState(outState);

        _outState = headerResult.saveInstanceState(_outState);

        super.onSaveInstanceState(_outState);
    }

    /**
     * Every listener callback is empty, so nothing reloads the rewarded ad after it closes.
     * Reloading happens only where loadFBRrewarded is called, for example after showFBrewarded in
     * the back dialog.
     */
    private void FacebookRewardVideo(Context context) {
        //Intialize Facebook Reward Video
        rewardedVideoAd = new RewardedVideoAd(context, getResources().getString(R.string.HomeActivity_RewardAD));
        RewardedVideoAdExtendedListener rewardedVideoAdListener = new RewardedVideoAdExtendedListener() {
            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewardedVideoClosed() {


            }

            @Override
            public void onRewardedVideoActivityDestroyed() {

            }

        };


        rewardedVideoAd.setAdListener(rewardedVideoAdListener);

    }

    /**
     * Skips the request when an ad is already loaded, so calling this repeatedly does not stack
     * loads.
     */
    private void loadFBRrewarded() {
        if (rewardedVideoAd != null) {
            if (!rewardedVideoAd.isAdLoaded()) {
                rewardedVideoAd.loadAd();
            }
        }

    }

    /**
     * Shows the ad only if one has finished loading; otherwise the call does nothing and shows no
     * message.
     */
    public void showFBrewarded() {

        if (rewardedVideoAd != null) {
            if (rewardedVideoAd.isAdLoaded()) {
                rewardedVideoAd.show();
            }
        }

    }


    /**
     * The user id is stored and the login flag set before the request is sent. A failed call
     * clears the flag, so a later launch registers again.
     */
    private void onRegisterUser() {

        // The id is saved before the request, so the stored id and the one sent to the server
        // always match, even when the request later fails.
        String userId = onCreateUserID();
        Preferences.SetUserID(getApplicationContext(), userId);


        // Sends the API key from Confige together with the new id; the server's Registration reply
        // is not read.
        Call<Registration> call = ApiClient.getClient().create(ApiInterface.class).GetRegistrationResponse(Confige.ApiKey, userId);

        Preferences.SetLogIn(getApplicationContext(), true);


        call.enqueue(new Callback<Registration>() {
            @Override
            public void onResponse(@NonNull Call<Registration> call, @NonNull Response<Registration> response) {

                // Retrofit calls onResponse for any HTTP reply, including error status codes, so
                // the login flag stays true in those cases too.
                Log.v("onRegisterUser", "onRegisterUser");
            }

            @Override
            public void onFailure(@NonNull Call<Registration> call, @NonNull Throwable t) {
                // Only transport failures reach this method, for example no network or a
                // conversion error; these clear the flag so the next launch retries.
                Preferences.SetLogIn(getApplicationContext(), false);

            }
        });


    }

    /**
     * Builds an id from a random number from 1 to 10000 followed by the current epoch
     * milliseconds, with no separator between them. With n1 = 42 and 1000 ms, the result is
     * "421000".
     */
    private String onCreateUserID() {
        Random rand = new Random();
        int n1 = rand.nextInt(10000) + 1;
        long n2 = System.currentTimeMillis();

        return String.valueOf(n1) + String.valueOf(n2);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Attaching the inflated search item to searchView makes a tap on that item open the
        // material search bar.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.Action_Search);
        searchView.setMenuItem(item);


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share intent is created on every call but used only by the third menu item.
        Intent iShare = new Intent(Intent.ACTION_SEND);
        Intent emailIntent;
        switch (item.getItemId()) {

            // Opens this app's store listing, built from getPackageName(), so the link follows the
            // installed package id.
            case R.id.Action_item_one:


                try {
                    startActivity(new Intent
                            (Intent.ACTION_VIEW, Uri
                                    .parse("https://play.google.com/store/apps/details?id="
                                            + getPackageName())));
                } catch (ActivityNotFoundException anfe) {

                    startActivity(new Intent
                            (Intent.ACTION_VIEW, Uri
                                    .parse("https://play.google.com/store/apps/details?id="
                                            + getPackageName())));
                }

                return true;
            // Limits the chooser to the Gmail package and pre-fills the recipient and subject; the
            // catch shows a toast when startActivity throws ActivityNotFoundException.
            case R.id.Action_item_two:
                emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"requests@videoapp.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Request Video");
                try {
                    emailIntent.setPackage("com.google.android.gm");
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                return true;
            // Shares the store link as plain text through the system chooser.
            case R.id.Action_item_three:
                iShare.setType("text/plain");
                iShare.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                        + getPackageName());
                startActivity(Intent.createChooser(iShare, "Share via"));
                return true;
        }
        // Items not handled above, such as the search item, fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the id from the "ah_firebase" preferences file under the key "regId"; the value is
     * only logged.
     */
    private void displayFirebaseRegId() {
        // When no id is stored, the log shows the text "null", because the value is concatenated
        // with an empty string.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        Log.v("regId", "" + regId);

    }

    /**
     * super.onBackPressed is never called, so back never closes the activity directly. Pages 1 to
     * 3 return to Home, and Home either closes an open search or shows the dialog.
     */
    @Override
    public void onBackPressed() {


        if (viewPagers.getCurrentItem() == 0) {
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            } else {
                // The dialog can be dismissed with back or an outside tap; each of its three
                // actions also cancels it.
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setCancelable(true);

                dialog.setContentView(R.layout.custome_rate_dialoge);
                final RelativeLayout lout_rate = dialog.findViewById(R.id.lout_rate);
                final RelativeLayout lout_home = dialog.findViewById(R.id.lout_home);
                final RelativeLayout lout_exit = dialog.findViewById(R.id.lout_exit);

                lout_rate.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        try {
                            startActivity(new Intent
                                    (Intent.ACTION_VIEW, Uri
                                            .parse("https://play.google.com/store/apps/details?id="
                                                    + getPackageName())));
                        } catch (ActivityNotFoundException anfe) {

                            startActivity(new Intent
                                    (Intent.ACTION_VIEW, Uri
                                            .parse("https://play.google.com/store/apps/details?id="
                                                    + getPackageName())));
                        }
                        dialog.cancel();

                    }
                });
                lout_home.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // SINGLE_TOP with CLEAR_TOP brings an existing HomeActivity in the task to
                        // the front and removes the activities above it instead of creating a new
                        // one. The rewarded ad is shown over it if one is loaded, and another load
                        // is queued.
                        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        showFBrewarded();
                        loadFBRrewarded();

                        dialog.cancel();

                    }
                });

                lout_exit.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Sends the task to the background and then ends the whole process instead
                        // of finishing the activity.
                        moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);
                        dialog.cancel();


                    }
                });
                dialog.show();


            }
        } else if (viewPagers.getCurrentItem() == 1) {
            viewPagers.setCurrentItem(0);
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            }
        } else if (viewPagers.getCurrentItem() == 2) {
            viewPagers.setCurrentItem(0);
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            }
        } else if (viewPagers.getCurrentItem() == 3) {
            viewPagers.setCurrentItem(0);
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            }
        }


    }


    @Override
    protected void onResume() {
        super.onResume();


        // Registers the same receiver twice, once for each action. The single unregisterReceiver
        // call in onPause removes both registrations, because LocalBroadcastManager drops every
        // filter held by that receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));

        // Clears this app's notifications whenever the activity comes to the front.
        NotificationUtils.clearNotifications(getApplicationContext());

    }


    @Override
    protected void onPause() {

        // Unregistering before super.onPause keeps broadcasts from reaching the activity while it
        // is not in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }


    /**
     * Builds the interstitial with this activity as its context. The only callback with a body is
     * the dismissal, which queues the next load.
     */
    private void initFBInterstitial(Context context) {
        //Intialize Facebook Interstitial
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.MainACtivity_InterstitialAd));
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                loadFBInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        interstitialAd.setAdListener(interstitialAdListener);

    }

    private void loadFBInterstitial() {
        if (interstitialAd != null) {

            if (!interstitialAd.isAdLoaded()) {
                interstitialAd.loadAd();
            }
        }

    }

    /**
     * Public so other code can trigger the interstitial; it does nothing unless the ad has
     * finished loading.
     */
    public void showFBInterstitial() {
        if (interstitialAd != null) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }

    }


    /**
     * Creates the native banner and starts its load at once; binding to views happens only in
     * onAdLoaded, after the container field has been set.
     */
    private void NativeBanner() {
        //Intialize Facebook Native Banner
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.MainACtivityNativeBanner));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            private void inflateAd(NativeBannerAd nativeBannerAd) {
                // Detaches any views registered for an earlier ad before new ones are bound, so
                // clicks go only to the current layout.
                nativeBannerAd.unregisterView();

                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                // Inflates against the container so the layout params resolve, but with
                // attachToRoot set to false, so the view is added once and explicitly on the next
                // line.
                adView = (LinearLayout) inflater.inflate(R.layout.nativebanner, nativeBannerAdContainer, false);
                nativeBannerAdContainer.addView(adView);


                RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(MainActivity.this, nativeBannerAd, true);
                // Inserts the AdChoices view at index 0 of its container, ahead of any existing
                // children.
                adChoicesContainer.addView(adChoicesView, 0);


                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);


                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space, so the banner layout does
                // not shift when an ad has no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // Only the title and the call-to-action button respond to clicks; the icon view is
                // passed separately so the SDK can draw the ad icon into it.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                nativeBannerAd.registerViewForInteraction(
                        adView,
                        nativeAdIconView,
                        clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }


        };
        nativeBannerAd.setAdListener(nativeAdListener);
        // load the ad
        nativeBannerAd.loadAd();
    }


}
