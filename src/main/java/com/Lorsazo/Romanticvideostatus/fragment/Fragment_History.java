/*
 * Lists the downloaded videos stored in the local database. It follows the same order as the
 * Favourite tab: onCreate sets the context and database, onCreateView finds the list, then onReset
 * loads it. onReset rebuilds the adapter from a new database read each time. A tap opens the
 * player screen on the stored file path instead of a server URL.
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
import com.Lorsazo.Romanticvideostatus.database_helper.database;
import com.Lorsazo.Romanticvideostatus.fragment_adapter.DowloadedVideoAdapter;
import com.Lorsazo.Romanticvideostatus.model.DownloadedVideo;

import java.util.ArrayList;

/**
 * Download tab: the downloaded videos kept in the database.
 */
public class Fragment_History extends Fragment {

    private RecyclerView recylerview_video;
    private Context mcontext;
    private database database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity serves as the context for the database and the adapter for the life
        // of this fragment.
        mcontext = getActivity();
        database = new database(mcontext);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        recylerview_video = view.findViewById(R.id.recylerview_video);
        recylerview_video.setLayoutManager(new LinearLayoutManager(mcontext));
        // The list must be found before this call, because onReset sets its adapter directly.
        onReset();
        return view;
    }

    /**
     * Reloads the list from the database, as after a download.
     */
    public void onReset() {
        // A new database read on every call, so a row added since the last reset shows up.
        final ArrayList<DownloadedVideo> downloadedVideos = database.onGetDownloadVideoData();
        recylerview_video.setAdapter(new DowloadedVideoAdapter(mcontext, downloadedVideos, new DowloadedVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int Position, boolean flag) {
                // The flag argument is not read; only the position selects the video.
                DownloadedVideo video = downloadedVideos.get(Position);
                // The stored path is parsed as the video URI, so playback reads the saved file.
                // The id must parse as an integer, and the tag and view count are sent empty.
                VideoDisplayActivity.open(mcontext, video.getVideoPath(), Integer.parseInt(video.getVideoID()), "", video.getImagePath(), video.getVideoTitile(), "");
            }
        }));
    }
}
