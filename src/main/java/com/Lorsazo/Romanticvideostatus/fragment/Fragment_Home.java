/*
 * Builds a home screen with a horizontal category strip and a vertical video list, both filled by
 * asynchronous Retrofit requests, and opens VideoDisplayActivity when a video row is tapped.
 * Several paths reload the list: first view creation (home feed or the search tag), a tap in the
 * category strip, onSearchTag and onReset. Each path builds a new HomeVideoAdapter into the shared
 * homeVideoAdapter field and attaches it to the same RecyclerView. All paths share one
 * NativeAdsManager, one progress HUD and one interstitial ad. Rows flagged as ads open after a
 * 1.5-second HUD delay, other rows open at once, and both then try to show the interstitial and
 * request the next one. onCreate must run before onCreateView because every step uses the context
 * captured there.
 */
package com.Lorsazo.Romanticvideostatus.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Lorsazo.Romanticvideostatus.R;
import com.Lorsazo.Romanticvideostatus.VideoDisplayActivity;
import com.Lorsazo.Romanticvideostatus.api.ApiClient;
import com.Lorsazo.Romanticvideostatus.api.ApiInterface;
import com.Lorsazo.Romanticvideostatus.api.Confige;
import com.Lorsazo.Romanticvideostatus.fragment_adapter.CategoryAdapter;
import com.Lorsazo.Romanticvideostatus.fragment_adapter.HomeVideoAdapter;
import com.Lorsazo.Romanticvideostatus.model.CategoryResponse;
import com.Lorsazo.Romanticvideostatus.model.HomeVideoResponse;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suppresses lint's check against fragments with non-default constructors, which the tag
 * constructor below is.
 */
@SuppressLint("ValidFragment")
public class Fragment_Home extends Fragment {

    /**
     * The category strip gets a horizontal layout manager once categories arrive. The video list
     * is the view whose adapter every video request replaces.
     */
    private RecyclerView recyclervciew_main_category, recylerview_video;
    private Context mcontext;
    /**
     * Spinner over the video list. A successful load hides it, and category taps show it again
     * while their request runs.
     */
    private ProgressBar proressbar_videoview;
    /**
     * Declared but never assigned or read by the code here.
     */
    List<HomeVideoResponse.VideoData> mPostItemList;
    KProgressHUD kProgressHUD;
    /**
     * Labels for the category strip, rebuilt on each category answer. After a successful answer,
     * index 0 is always "All".
     */
    ArrayList<String> categoryName = new ArrayList<>();
    /**
     * The adapter currently attached to the video list. Each successful load replaces it, and the
     * constructor's callback notifies whichever one is set when its answer arrives.
     */
    private HomeVideoAdapter homeVideoAdapter;
    /**
     * Set only by the tag constructor and null with the no-argument one. onCreateView reads it to
     * choose between the home feed and a search.
     */
    private String searchTag;
    private ProgressBar progressbar_category;
    /**
     * Null until initFBInterstitial runs in onCreateView, which is why loadFBInterstitial and
     * showFBInterstitial both check for null before use.
     */
    private InterstitialAd interstitialAd;
    /**
     * One manager, passed to every HomeVideoAdapter built here, so all lists draw from the same
     * pool of native ads.
     */
    NativeAdsManager mNativeAdsManager;

    /**
     * Leaves searchTag null, so onCreateView loads the home feed. The framework re-creates
     * fragments through a public no-argument constructor, so a restored fragment also takes this
     * path and loses any tag.
     */
    public Fragment_Home() {

    }


    /**
     * tagName must not be null, because equalsIgnoreCase is called on it. An empty tag skips
     * the search request altogether.
     */
    @SuppressLint("ValidFragment")
    public Fragment_Home(String tagName) {

        // Stored before the request so that onCreateView can later issue the same search and build
        // the list from it.
        this.searchTag = tagName;
        if (!tagName.equalsIgnoreCase("")) {
            Call<HomeVideoResponse> call = ApiClient.getClient().create(ApiInterface.class).GetsearchVideosResponse(Confige.ApiKey, tagName, "9");
            call.enqueue(new Callback<HomeVideoResponse>() {
                @Override
                public void onResponse(Call<HomeVideoResponse> call, Response<HomeVideoResponse> response) {
                    // This only notifies the current adapter, if there is one yet. The list shows
                    // the tag's videos from onCreateView's request.
                    if (homeVideoAdapter != null) {
                        homeVideoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<HomeVideoResponse> call, Throwable t) {

                }
            });
        }

    }

    /**
     * Only writes the tag to the verbose log; it loads nothing. onSearchTag is the method that
     * fetches and shows results for a tag.
     */
    public void onGetSearchTag(String tag) {
        Log.v("gettttt", "" + tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured once and reused by onCreateView, every network callback and every intent built
        // here, so it must be set before onCreateView runs.
        mcontext = getActivity();


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment__home, container, false);

        // Asks for up to 5 native ads under the placement ID from resources. loadAds only starts
        // the fetch, so adapters may receive the manager before any ad has arrived.
        mNativeAdsManager = new NativeAdsManager(mcontext, getResources().getString(R.string.MainActivity_Native_ad), 5);

        mNativeAdsManager.loadAds();


        // Order matters: loadFBInterstitial does nothing while interstitialAd is null, so calling
        // it before initFBInterstitial would skip the first load.
        initFBInterstitial(mcontext);
        loadFBInterstitial();

        // Built once and reused by every ad-row tap. It is not cancellable, so the user cannot
        // dismiss it during the delay; only the timer's onFinish dismisses it.
        kProgressHUD = KProgressHUD.create(mcontext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);


        recyclervciew_main_category = view.findViewById(R.id.recyclervciew_main_category);
        recylerview_video = view.findViewById(R.id.recylerview_video);
        // Both lists keep nested scrolling on, so they can scroll together with an enclosing
        // scrolling parent in the layout.
        recyclervciew_main_category.setNestedScrollingEnabled(true);
        recylerview_video.setNestedScrollingEnabled(true);
        proressbar_videoview = view.findViewById(R.id.proressbar_videoview);
        progressbar_category = view.findViewById(R.id.progressbar_category);
        recylerview_video.setHasFixedSize(true);
        // A layout manager is set before the request so the empty list can lay out while the
        // spinner shows.
        recylerview_video.setLayoutManager(new LinearLayoutManager(mcontext));

        // The home feed, or the search tag's videos when one was given, is requested
        // asynchronously. The list stays empty and the spinner stays visible until onResponse
        // builds the adapter.
        Call<HomeVideoResponse> call = searchTag == null || searchTag.equalsIgnoreCase("")
                ? ApiClient.getClient().create(ApiInterface.class).GetHomeVideoResponse(Confige.ApiKey, "9")
                : ApiClient.getClient().create(ApiInterface.class).GetsearchVideosResponse(Confige.ApiKey, searchTag, "9");
        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // change view visibility and adapters directly.
        call.enqueue(new Callback<HomeVideoResponse>() {
            @Override
            public void onResponse(Call<HomeVideoResponse> call, final Response<HomeVideoResponse> response) {
                // An error status has no body and leaves the spinner and the empty list. Otherwise
                // the spinner is hidden only when success is 1, and the adapter is built and
                // attached either way.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getSuccess() == 1) {
                    proressbar_videoview.setVisibility(View.GONE);
                }


                // The listener reads response.body() at click time instead of a copied list, and
                // uses position directly as an index into getVideoData(), so a row's position must
                // equal its index in that list. For example, tapping row 4 sends the URL, ID, tag,
                // thumbnail, title and view count of getVideoData().get(4).
                homeVideoAdapter = new HomeVideoAdapter(mcontext, response.body().getVideoData(), mNativeAdsManager, new HomeVideoAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, boolean isads) {

                        // The adapter reports whether the tapped row is an ad row. Ad rows go
                        // through the HUD and delay, and plain rows open at once.
                        if (isads) {
                            kProgressHUD.show();
                            // onFinish fires about 1.5 seconds after start. onTick does nothing,
                            // so the timer acts purely as a one-shot delay.
                            CountDownTimer mcount = new CountDownTimer(1500, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    // A fragment taken off its activity within the delay opens
                                    // nothing.
                                    if (getActivity() == null) {
                                        return;
                                    }

                                    // The six extras are keyed by these exact strings, and the
                                    // receiving activity must look them up under the same names.
                                    // The tag travels under "SearchTag".
                                    Intent mintent = new Intent(mcontext, VideoDisplayActivity.class);
                                    mintent.putExtra("VideoUrl", response.body().getVideoData().get(position).getVideoUrl());
                                    mintent.putExtra("VideoID", response.body().getVideoData().get(position).getVideoID());
                                    mintent.putExtra("SearchTag", response.body().getVideoData().get(position).getTag());
                                    mintent.putExtra("ImageUrl", response.body().getVideoData().get(position).getThumbUrl());
                                    mintent.putExtra("VideoTitle", response.body().getVideoData().get(position).getVideoTitle());
                                    mintent.putExtra("VideoView", response.body().getVideoData().get(position).getView());
                                    startActivity(mintent);
                                    // The interstitial is shown only if one is already loaded, and
                                    // the load right after it asks for the next one. The HUD is
                                    // dismissed last, so it covers the whole delay.
                                    showFBInterstitial();
                                    loadFBInterstitial();
                                    kProgressHUD.dismiss();


                                }
                            };
                            mcount.start();


                        } else {

                            // Same extras as the ad-row branch, but without the HUD or the delay.
                            Intent mintent = new Intent(mcontext, VideoDisplayActivity.class);
                            mintent.putExtra("VideoUrl", response.body().getVideoData().get(position).getVideoUrl());
                            mintent.putExtra("VideoID", response.body().getVideoData().get(position).getVideoID());
                            mintent.putExtra("SearchTag", response.body().getVideoData().get(position).getTag());
                            mintent.putExtra("ImageUrl", response.body().getVideoData().get(position).getThumbUrl());
                            mintent.putExtra("VideoTitle", response.body().getVideoData().get(position).getVideoTitle());
                            mintent.putExtra("VideoView", response.body().getVideoData().get(position).getView());
                            startActivity(mintent);
                            showFBInterstitial();
                            loadFBInterstitial();

                        }
                    }
                });

                // The divider is added only in this first-load callback. Later reloads just swap
                // the adapter on the same RecyclerView, so they keep this divider and the layout
                // manager set below.
                RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(mcontext, DividerItemDecoration.VERTICAL);
                recylerview_video.addItemDecoration(itemDecoration);
                recylerview_video.setHasFixedSize(true);
                // Replaces the layout manager set before the request with a fresh vertical one.
                recylerview_video.setLayoutManager(new LinearLayoutManager(mcontext));
                recylerview_video.setAdapter(homeVideoAdapter);
            }

            @Override
            public void onFailure(Call<HomeVideoResponse> call, Throwable t) {

            }
        });


        // The category request runs independently of the video request started above, and the two
        // answers may arrive in either order.
        onGetCategory();

        return view;
    }

    /**
     * Fetches the categories and fills the horizontal strip. A tap on "All" reloads the home feed,
     * and a tap on any other entry loads that category's videos into the same list.
     */
    private void onGetCategory() {

        // Three index-matched lists of 11 entries each (border drawable, fill drawable, color),
        // numbered 1 to 11 in order. They are handed to CategoryAdapter together with the names.
        ArrayList<Integer> myBorder = new ArrayList<>();
        ArrayList<Integer> myFill = new ArrayList<>();
        ArrayList<Integer> myColor = new ArrayList<>();

        myBorder.add(R.drawable.cat_item_border1);
        myBorder.add(R.drawable.cat_item_border2);
        myBorder.add(R.drawable.cat_item_border3);
        myBorder.add(R.drawable.cat_item_border4);
        myBorder.add(R.drawable.cat_item_border5);
        myBorder.add(R.drawable.cat_item_border6);
        myBorder.add(R.drawable.cat_item_border7);
        myBorder.add(R.drawable.cat_item_border8);
        myBorder.add(R.drawable.cat_item_border9);
        myBorder.add(R.drawable.cat_item_border10);
        myBorder.add(R.drawable.cat_item_border11);

        myFill.add(R.drawable.cat_item_fill_rounded_layout1);
        myFill.add(R.drawable.cat_item_fill_rounded_layout2);
        myFill.add(R.drawable.cat_item_fill_rounded_layout3);
        myFill.add(R.drawable.cat_item_fill_rounded_layout4);
        myFill.add(R.drawable.cat_item_fill_rounded_layout5);
        myFill.add(R.drawable.cat_item_fill_rounded_layout6);
        myFill.add(R.drawable.cat_item_fill_rounded_layout7);
        myFill.add(R.drawable.cat_item_fill_rounded_layout8);
        myFill.add(R.drawable.cat_item_fill_rounded_layout9);
        myFill.add(R.drawable.cat_item_fill_rounded_layout10);
        myFill.add(R.drawable.cat_item_fill_rounded_layout11);

        myColor.add(R.color.cat1);
        myColor.add(R.color.cat2);
        myColor.add(R.color.cat3);
        myColor.add(R.color.cat4);
        myColor.add(R.color.cat5);
        myColor.add(R.color.cat6);
        myColor.add(R.color.cat7);
        myColor.add(R.color.cat8);
        myColor.add(R.color.cat9);
        myColor.add(R.color.cat10);
        myColor.add(R.color.cat11);

        // Only the API key is sent. Every answer refills categoryName and creates a new strip
        // adapter.
        Call<CategoryResponse> call = ApiClient.getClient().create(ApiInterface.class).GetCategoryResponse(Confige.ApiKey);
        call.enqueue(new Callback<CategoryResponse>() {

            @Override
            public void onResponse(@NonNull Call<CategoryResponse> call, @NonNull final Response<CategoryResponse> response) {
                // The strip is filled only when success is 1. Any other value, or an error status
                // with no body, leaves the category spinner visible and no adapter attached.
                if (response.body() != null && response.body().getSuccess() == 1) {
                    progressbar_category.setVisibility(View.GONE);
                    // Set on each successful answer, so repeated calls from onReset install a
                    // fresh horizontal manager each time.
                    recyclervciew_main_category.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));

                    // categoryName is refilled on each answer. "All" is inserted ahead of the
                    // server categories, so categoryName runs one index ahead of getCategoryData().
                    categoryName.clear();
                    categoryName.add("All");
                    for (int i = 0; i < response.body().getCategoryData().size(); i++) {
                        categoryName.add(response.body().getCategoryData().get(i).getCategoryName());
                    }
                    // The adapter receives both the raw category list and categoryName. The
                    // listener's position counts the "All" entry, so it is shifted before indexing
                    // the raw list.
                    CategoryAdapter mCatAdapter = new CategoryAdapter(myColor, myBorder, myFill, mcontext, response.body().getCategoryData(), categoryName, new CategoryAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Position 0 is "All". Any other position maps to the raw list one
                            // lower: for example, a tap at position 3 requests the category whose
                            // ID comes from getCategoryData().get(2).
                            if (position != 0) {
                                // Showing the spinner and hiding the list before the request keeps
                                // the previous videos out of view while the new ones load.
                                proressbar_videoview.setVisibility(View.VISIBLE);
                                recylerview_video.setVisibility(View.GONE);
                                // Here "response" is the category answer captured from the
                                // enclosing callback, not a video answer. The category ID is sent
                                // as a string.
                                Call<HomeVideoResponse> call = ApiClient.getClient().create(ApiInterface.class).GetCategoryWiseVideo(Confige.ApiKey, String.valueOf(response.body().getCategoryData().get(position - 1).getCategoryID()), "9");
                                call.enqueue(new Callback<HomeVideoResponse>() {
                                    @Override
                                    public void onResponse(Call<HomeVideoResponse> call, final Response<HomeVideoResponse> response1) {

                                        // A null video list, or an error status with no body,
                                        // leaves the spinner showing and the list hidden, because
                                        // only this branch restores them.
                                        if (response1.body() != null && response1.body().getVideoData() != null) {
                                            proressbar_videoview.setVisibility(View.GONE);
                                            recylerview_video.setVisibility(View.VISIBLE);
                                            // Same click handling as the first load, but every
                                            // field is read from response1, the category's video
                                            // answer.
                                            homeVideoAdapter = new HomeVideoAdapter(mcontext, response1.body().getVideoData(), mNativeAdsManager, new HomeVideoAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(int position, boolean isads) {

                                                    if (isads) {
                                                        kProgressHUD.show();
                                                        // Same 1.5-second one-shot delay as the other ad-row
                                                        // paths, ending in the launch and the HUD dismissal.
                                                        CountDownTimer mcount = new CountDownTimer(1500, 1000) {
                                                            @Override
                                                            public void onTick(long millisUntilFinished) {

                                                            }

                                                            @Override
                                                            public void onFinish() {
                                                                if (getActivity() == null) {
                                                                    return;
                                                                }

                                                                Intent mintent = new Intent(mcontext, VideoDisplayActivity.class);
                                                                mintent.putExtra("VideoUrl", response1.body().getVideoData().get(position).getVideoUrl());
                                                                mintent.putExtra("VideoID", response1.body().getVideoData().get(position).getVideoID());
                                                                mintent.putExtra("SearchTag", response1.body().getVideoData().get(position).getTag());
                                                                mintent.putExtra("ImageUrl", response1.body().getVideoData().get(position).getThumbUrl());
                                                                mintent.putExtra("VideoTitle", response1.body().getVideoData().get(position).getVideoTitle());
                                                                mintent.putExtra("VideoView", response1.body().getVideoData().get(position).getView());
                                                                startActivity(mintent);
                                                                showFBInterstitial();
                                                                loadFBInterstitial();
                                                                kProgressHUD.dismiss();

                                                            }
                                                        };
                                                        mcount.start();


                                                    } else {

                                                        // Plain rows open the player at once with the same
                                                        // six extras, read from response1.
                                                        Intent mintent = new Intent(mcontext, VideoDisplayActivity.class);
                                                        mintent.putExtra("VideoUrl", response1.body().getVideoData().get(position).getVideoUrl());
                                                        mintent.putExtra("VideoID", response1.body().getVideoData().get(position).getVideoID());
                                                        mintent.putExtra("SearchTag", response1.body().getVideoData().get(position).getTag());
                                                        mintent.putExtra("ImageUrl", response1.body().getVideoData().get(position).getThumbUrl());
                                                        mintent.putExtra("VideoTitle", response1.body().getVideoData().get(position).getVideoTitle());
                                                        mintent.putExtra("VideoView", response1.body().getVideoData().get(position).getView());
                                                        startActivity(mintent);
                                                        showFBInterstitial();
                                                        loadFBInterstitial();

                                                    }


                                                }
                                            });

                                            // Only the adapter is swapped. The divider and layout
                                            // manager from the first load stay on the list.
                                            recylerview_video.setAdapter(homeVideoAdapter);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<HomeVideoResponse> call, Throwable t) {

                                    }
                                });
                            } else {


                                // "All" reloads the home feed with the same spinner and visibility
                                // handling as a category tap, so the list reappears only on an
                                // answer that carries a video list.
                                proressbar_videoview.setVisibility(View.VISIBLE);
                                recylerview_video.setVisibility(View.GONE);
                                Call<HomeVideoResponse> call = ApiClient.getClient().create(ApiInterface.class).GetHomeVideoResponse(Confige.ApiKey, "9");
                                call.enqueue(new Callback<HomeVideoResponse>() {
                                    @Override
                                    public void onResponse(Call<HomeVideoResponse> call, final Response<HomeVideoResponse> response1) {
                                        if (response1.body() != null && response1.body().getVideoData() != null) {
                                            proressbar_videoview.setVisibility(View.GONE);
                                            recylerview_video.setVisibility(View.VISIBLE);
                                            // Identical to the category branch's adapter except
                                            // that the videos come from the home-feed answer.
                                            homeVideoAdapter = new HomeVideoAdapter(mcontext, response1.body().getVideoData(), mNativeAdsManager, new HomeVideoAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(int position, boolean isads) {

                                                    if (isads) {
                                                        kProgressHUD.show();
                                                        CountDownTimer mcount = new CountDownTimer(1500, 1000) {
                                                            @Override
                                                            public void onTick(long millisUntilFinished) {

                                                            }

                                                            @Override
                                                            public void onFinish() {
                                                                if (getActivity() == null) {
                                                                    return;
                                                                }

                                                                Intent mintent = new Intent(mcontext, VideoDisplayActivity.class);
                                                                mintent.putExtra("VideoUrl", response1.body().getVideoData().get(position).getVideoUrl());
                                                                mintent.putExtra("VideoID", response1.body().getVideoData().get(position).getVideoID());
                                                                mintent.putExtra("SearchTag", response1.body().getVideoData().get(position).getTag());
                                                                mintent.putExtra("ImageUrl", response1.body().getVideoData().get(position).getThumbUrl());
                                                                mintent.putExtra("VideoTitle", response1.body().getVideoData().get(position).getVideoTitle());
                                                                mintent.putExtra("VideoView", response1.body().getVideoData().get(position).getView());
                                                                startActivity(mintent);
                                                                showFBInterstitial();
                                                                loadFBInterstitial();
                                                                kProgressHUD.dismiss();

                                                            }
                                                        };
                                                        mcount.start();


                                                    } else {

                                                        Intent mintent = new Intent(mcontext, VideoDisplayActivity.class);
                                                        mintent.putExtra("VideoUrl", response1.body().getVideoData().get(position).getVideoUrl());
                                                        mintent.putExtra("VideoID", response1.body().getVideoData().get(position).getVideoID());
                                                        mintent.putExtra("SearchTag", response1.body().getVideoData().get(position).getTag());
                                                        mintent.putExtra("ImageUrl", response1.body().getVideoData().get(position).getThumbUrl());
                                                        mintent.putExtra("VideoTitle", response1.body().getVideoData().get(position).getVideoTitle());
                                                        mintent.putExtra("VideoView", response1.body().getVideoData().get(position).getView());
                                                        startActivity(mintent);
                                                        showFBInterstitial();
                                                        loadFBInterstitial();

                                                    }


                                                }
                                            });

                                            // As in the category branch, only the adapter changes
                                            // here.
                                            recylerview_video.setAdapter(homeVideoAdapter);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<HomeVideoResponse> call, Throwable t) {

                                    }
                                });
                            }

                        }
                    });


                    // Attached only inside the success branch, so a failed or unsuccessful answer
                    // leaves any earlier strip adapter in place.
                    recyclervciew_main_category.setAdapter(mCatAdapter);
                }
            }

            @Override
            public void onFailure(@NonNull Call<CategoryResponse> call, @NonNull Throwable t) {

            }
        });
    }


    /**
     * Public entry point that replaces the list with search results for the given tag. It needs
     * onCreateView to have run, because it uses the list, the HUD and the ads manager. It neither
     * shows the spinner nor changes list visibility, so a list hidden by a pending category tap
     * stays hidden.
     */
    public void onSearchTag(String searchtag) {

        // Unlike the tag constructor, this sends the tag as given, with no check for an empty
        // string, and it does not update searchTag.
        Call<HomeVideoResponse> call = ApiClient.getClient().create(ApiInterface.class).GetsearchVideosResponse(Confige.ApiKey, searchtag, "9");
        call.enqueue(new Callback<HomeVideoResponse>() {
            @Override
            public void onResponse(Call<HomeVideoResponse> call, final Response<HomeVideoResponse> response) {
                // With a null result list, or an error status with no body, the previous adapter
                // stays attached.
                if (response.body() != null && response.body().getVideoData() != null) {
                    // Same click handling as the other lists, reading from this search answer.
                    homeVideoAdapter = new HomeVideoAdapter(mcontext, response.body().getVideoData(), mNativeAdsManager, new HomeVideoAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, boolean isads) {

                            if (isads) {
                                kProgressHUD.show();
                                CountDownTimer mcount = new CountDownTimer(1500, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        if (getActivity() == null) {
                                            return;
                                        }

                                        Intent mintent = new Intent(mcontext, VideoDisplayActivity.class);
                                        mintent.putExtra("VideoUrl", response.body().getVideoData().get(position).getVideoUrl());
                                        mintent.putExtra("VideoID", response.body().getVideoData().get(position).getVideoID());
                                        mintent.putExtra("SearchTag", response.body().getVideoData().get(position).getTag());
                                        mintent.putExtra("ImageUrl", response.body().getVideoData().get(position).getThumbUrl());
                                        mintent.putExtra("VideoTitle", response.body().getVideoData().get(position).getVideoTitle());
                                        mintent.putExtra("VideoView", response.body().getVideoData().get(position).getView());
                                        startActivity(mintent);
                                        showFBInterstitial();
                                        loadFBInterstitial();
                                        kProgressHUD.dismiss();

                                    }
                                };
                                mcount.start();


                            } else {

                                Intent mintent = new Intent(mcontext, VideoDisplayActivity.class);
                                mintent.putExtra("VideoUrl", response.body().getVideoData().get(position).getVideoUrl());
                                mintent.putExtra("VideoID", response.body().getVideoData().get(position).getVideoID());
                                mintent.putExtra("SearchTag", response.body().getVideoData().get(position).getTag());
                                mintent.putExtra("ImageUrl", response.body().getVideoData().get(position).getThumbUrl());
                                mintent.putExtra("VideoTitle", response.body().getVideoData().get(position).getVideoTitle());
                                mintent.putExtra("VideoView", response.body().getVideoData().get(position).getView());
                                startActivity(mintent);
                                showFBInterstitial();
                                loadFBInterstitial();

                            }


                        }
                    });

                    // Only the adapter is swapped, keeping the divider and layout manager already
                    // on the list.
                    recylerview_video.setAdapter(homeVideoAdapter);
                }

            }

            @Override
            public void onFailure(Call<HomeVideoResponse> call, Throwable t) {

            }
        });

    }


    /**
     * Reloads the home feed and then the category strip. It does not show the spinner first or
     * change the list's visibility; it only swaps the adapter when an answer with a body arrives.
     */
    public void onReset() {


        Call<HomeVideoResponse> call = ApiClient.getClient().create(ApiInterface.class).GetHomeVideoResponse(Confige.ApiKey, "9");
        call.enqueue(new Callback<HomeVideoResponse>() {
            @Override
            public void onResponse(Call<HomeVideoResponse> call, final Response<HomeVideoResponse> response) {
                // The spinner is hidden only on success, while the adapter is rebuilt regardless of
                // success, though not for an error status, which has no body.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getSuccess() == 1) {
                    proressbar_videoview.setVisibility(View.GONE);
                }


                homeVideoAdapter = new HomeVideoAdapter(mcontext, response.body().getVideoData(), mNativeAdsManager, new HomeVideoAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, boolean isads) {

                        // Logs the ad flag of each tap in this path before branching.
                        Log.v("isadss", "" + isads);

                        if (isads) {
                            // Sets the details label on the single shared HUD before showing it.
                            // No other path here clears that label.
                            kProgressHUD.setDetailsLabel("Ads Show").show();
                            CountDownTimer mcount = new CountDownTimer(1500, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    if (getActivity() == null) {
                                        return;
                                    }

                                    Intent mintent = new Intent(mcontext, VideoDisplayActivity.class);
                                    mintent.putExtra("VideoUrl", response.body().getVideoData().get(position).getVideoUrl());
                                    mintent.putExtra("VideoID", response.body().getVideoData().get(position).getVideoID());
                                    mintent.putExtra("SearchTag", response.body().getVideoData().get(position).getTag());
                                    mintent.putExtra("ImageUrl", response.body().getVideoData().get(position).getThumbUrl());
                                    mintent.putExtra("VideoTitle", response.body().getVideoData().get(position).getVideoTitle());
                                    mintent.putExtra("VideoView", response.body().getVideoData().get(position).getView());
                                    startActivity(mintent);
                                    showFBInterstitial();
                                    loadFBInterstitial();
                                    kProgressHUD.dismiss();

                                }
                            };
                            // Starts the same 1.5-second delay used by the other lists.
                            mcount.start();


                        } else {

                            // Plain rows in the reset list open at once with the same six extras.
                            Intent mintent = new Intent(mcontext, VideoDisplayActivity.class);
                            mintent.putExtra("VideoUrl", response.body().getVideoData().get(position).getVideoUrl());
                            mintent.putExtra("VideoID", response.body().getVideoData().get(position).getVideoID());
                            mintent.putExtra("SearchTag", response.body().getVideoData().get(position).getTag());
                            mintent.putExtra("ImageUrl", response.body().getVideoData().get(position).getThumbUrl());
                            mintent.putExtra("VideoTitle", response.body().getVideoData().get(position).getVideoTitle());
                            mintent.putExtra("VideoView", response.body().getVideoData().get(position).getView());
                            startActivity(mintent);
                            showFBInterstitial();
                            loadFBInterstitial();

                        }
                    }
                });

                // The list's visibility is not touched here, unlike the category branches, which
                // set it back to visible.
                recylerview_video.setAdapter(homeVideoAdapter);
            }

            @Override
            public void onFailure(Call<HomeVideoResponse> call, Throwable t) {

            }
        });

        // onGetCategory clears categoryName and, on success, builds a fresh strip adapter, so the
        // strip is rebuilt as well.
        onGetCategory();
    }


    /**
     * Creates the interstitial with the placement ID from resources, using the captured mcontext.
     * Of the listener callbacks, only the dismissal one does anything.
     */
    private void initFBInterstitial(Context context) {

        interstitialAd = new InterstitialAd(mcontext, getResources().getString(R.string.MainACtivity_InterstitialAd));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Requests the next interstitial once the user closes one, so a later tap can find
                // an ad ready.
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
        });


    }


    /**
     * Starts a load only when no ad is currently loaded, so the calls after every tap and after
     * each dismissal do not replace an ad that is already waiting. Before initFBInterstitial runs,
     * it does nothing.
     */
    private void loadFBInterstitial() {

        if (interstitialAd != null && !interstitialAd.isAdLoaded()) {

            interstitialAd.loadAd();
        }
    }


    /**
     * Shows the interstitial only when one is loaded. Otherwise the tap just opens the player with
     * no ad.
     */
    public void showFBInterstitial() {

        if (interstitialAd != null && interstitialAd.isAdLoaded()) {

            interstitialAd.show();
        }
    }
}
