/*
 * Shows the server's trending videos with the home feed's adapter and native ads. onCreateView
 * starts an ad load, then queues the trending request. When the answer arrives, each trending item
 * is copied into the home feed's item type, because that is the type HomeVideoAdapter takes. The
 * adapter is set only in that callback, so the view is returned empty and fills in later. A tap
 * opens the player screen for the video at that position.
 */
package com.Lorsazo.Romanticvideostatus.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Lorsazo.Romanticvideostatus.R;
import com.Lorsazo.Romanticvideostatus.VideoDisplayActivity;
import com.Lorsazo.Romanticvideostatus.api.ApiClient;
import com.Lorsazo.Romanticvideostatus.api.ApiInterface;
import com.Lorsazo.Romanticvideostatus.api.Confige;
import com.Lorsazo.Romanticvideostatus.fragment_adapter.HomeVideoAdapter;
import com.Lorsazo.Romanticvideostatus.model.HomeVideoResponse;
import com.Lorsazo.Romanticvideostatus.model.TrendingVideoResponse;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Trending tab: the server's trending videos in the same rows as the home feed.
 */
public class Fragment_Trending extends Fragment {

    private RecyclerView recylerview_video;
    private Context mcontext;
    /**
     * Created anew on each onCreateView, and the same manager is handed to the adapter.
     */
    NativeAdsManager mNativeAdsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trending, container, false);
        recylerview_video = view.findViewById(R.id.recylerview_video);
        recylerview_video.setLayoutManager(new LinearLayoutManager(mcontext));

        // Asks for up to five native ads for the placement id kept in string resources. They load
        // while the trending request below is in flight.
        mNativeAdsManager = new NativeAdsManager(mcontext, getResources().getString(R.string.MainActivity_Native_ad), 5);
        mNativeAdsManager.loadAds();

        // "9" is the same second argument that the random-video request sends.
        Call<TrendingVideoResponse> call = ApiClient.getClient().create(ApiInterface.class).GetTrendingVideosResponse(Confige.ApiKey, "9");
        call.enqueue(new Callback<TrendingVideoResponse>() {
            @Override
            public void onResponse(Call<TrendingVideoResponse> call, Response<TrendingVideoResponse> response) {
                // A missing body or list returns early and leaves the list without an adapter.
                if (response.body() == null || response.body().getVideoData() == null) {
                    return;
                }
                // HomeVideoAdapter takes the home feed's type, so each video is copied over.
                final List<HomeVideoResponse.VideoData> videoData = new ArrayList<>();
                for (TrendingVideoResponse.VideoData trending : response.body().getVideoData()) {
                    HomeVideoResponse.VideoData video = new HomeVideoResponse.VideoData();
                    video.setVideoID(trending.getVideoID());
                    video.setVideoTitle(trending.getVideoTitle());
                    video.setVideoUrl(trending.getVideoUrl());
                    video.setThumbUrl(trending.getThumbUrl());
                    video.setTag(trending.getTag());
                    video.setCategory(trending.getCategory());
                    video.setFestival(trending.getFestival());
                    video.setView(trending.getView());
                    video.setDownload(trending.getDownload());
                    // All ten fields are copied one by one. A field added to both types must also
                    // be copied here, or trending rows show it empty.
                    video.setLiked(trending.getLiked());
                    videoData.add(video);
                }
                recylerview_video.setAdapter(new HomeVideoAdapter(mcontext, videoData, mNativeAdsManager, new HomeVideoAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, boolean isads) {
                        // The position indexes videoData directly, and the isads argument is not
                        // read here.
                        HomeVideoResponse.VideoData video = videoData.get(position);
                        VideoDisplayActivity.open(mcontext, video.getVideoUrl(), video.getVideoID(), video.getTag(), video.getThumbUrl(), video.getVideoTitle(), video.getView());
                    }
                }));
            }

            @Override
            public void onFailure(Call<TrendingVideoResponse> call, Throwable t) {

            }
        });
        // Returned before any answer arrives; the list fills when the callback runs.
        return view;
    }
}
