/*
 * Plays one video from the extras it was opened with, stores a local watch record the first time
 * that id is seen, and asks the server to count a view. It then fills a list with random videos
 * fetched from the server. The static open builds the intent that every list uses, so an extra
 * added there must also be read in onCreate. Both server calls go through Retrofit's enqueue,
 * whose callbacks run later on the main thread, so playback starts before any answer arrives.
 * Tapping an item either opens this app's store page or starts another instance of this screen.
 */
package com.Lorsazo.Romanticvideostatus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Lorsazo.Romanticvideostatus.activity_adapter.DisplayVideoRecyclerviewAdapter;
import com.Lorsazo.Romanticvideostatus.api.ApiClient;
import com.Lorsazo.Romanticvideostatus.api.ApiInterface;
import com.Lorsazo.Romanticvideostatus.api.Confige;
import com.Lorsazo.Romanticvideostatus.database_helper.database;
import com.Lorsazo.Romanticvideostatus.model.IncrementResponse;
import com.Lorsazo.Romanticvideostatus.model.RandomVideoResponse;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays one video, records the watch, and lists random videos under it behind a "Promote" item.
 */
public class VideoDisplayActivity extends AppCompatActivity {

    /**
     * Opens a video with the six extras that every list puts.
     */
    public static void open(Context context, String videoUrl, int videoId, String tag, String imageUrl, String title, String view) {
        // The keys put here must match the ones onCreate reads. VideoID goes in as an int extra;
        // the other five are strings.
        Intent mintent = new Intent(context, VideoDisplayActivity.class);
        mintent.putExtra("VideoUrl", videoUrl);
        mintent.putExtra("VideoID", videoId);
        mintent.putExtra("SearchTag", tag);
        mintent.putExtra("ImageUrl", imageUrl);
        mintent.putExtra("VideoTitle", title);
        mintent.putExtra("VideoView", view);
        context.startActivity(mintent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_display);

        Intent intent = getIntent();
        String videoUrl = intent.getStringExtra("VideoUrl");
        // A missing VideoID reads as 0, and that 0 is then used for both the watch record and the
        // counter request.
        int videoId = intent.getIntExtra("VideoID", 0);
        String imageUrl = intent.getStringExtra("ImageUrl");
        String title = intent.getStringExtra("VideoTitle");

        VideoView videoView = findViewById(R.id.video_view);
        // The MediaController gives the user pause and seek over the VideoView.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(videoUrl));
        // Playback starts here, before the database write and the two requests below are made.
        videoView.start();
        ((TextView) findViewById(R.id.txt_video_title)).setText(title);
        ((TextView) findViewById(R.id.txt_video_view)).setText(intent.getStringExtra("VideoView"));
        ((TextView) findViewById(R.id.txt_video_tag)).setText(intent.getStringExtra("SearchTag"));

        database database = new database(this);
        // The watch row is inserted only when CheckRecentVideo finds no row for this id, so
        // replaying a video adds no duplicate. The id is stored as its decimal string, for example
        // 42 becomes "42".
        if (!database.CheckRecentVideo(String.valueOf(videoId))) {
            database.InserWatchVideo(String.valueOf(videoId), videoUrl, imageUrl, title);
        }
        // One service instance serves both requests below, built from ApiClient's shared client.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The server's view counter; its answer is not read.
        apiInterface.GetWatchVideoHistory(Confige.ApiKey, videoId).enqueue(new Callback<IncrementResponse>() {
            @Override
            public void onResponse(@NonNull Call<IncrementResponse> call, @NonNull Response<IncrementResponse> response) {
            }

            @Override
            public void onFailure(@NonNull Call<IncrementResponse> call, @NonNull Throwable t) {
            }
        });

        // Declared final so the callback can set its adapter once the answer arrives.
        final RecyclerView recyclerview_random = findViewById(R.id.recyclerview_random);
        recyclerview_random.setLayoutManager(new LinearLayoutManager(this));
        // The six promo drawables are handed to the adapter as they are; this class does not pick
        // among them.
        final ArrayList<Integer> thumb = new ArrayList<>(Arrays.asList(R.drawable.promo1, R.drawable.promo2,
                R.drawable.promo3, R.drawable.promo4, R.drawable.promo5, R.drawable.promo6));
        // The second argument is the same "9" that the trending request sends.
        apiInterface.GetRandomVideo(Confige.ApiKey, "9").enqueue(new Callback<RandomVideoResponse>() {
            @Override
            public void onResponse(@NonNull Call<RandomVideoResponse> call, @NonNull final Response<RandomVideoResponse> response) {
                // An empty body or a missing VideoData list returns early, so the list never gets
                // an adapter and stays empty.
                if (response.body() == null || response.body().getVideoData() == null) {
                    return;
                }
                recyclerview_random.setAdapter(new DisplayVideoRecyclerviewAdapter(thumb, VideoDisplayActivity.this, response.body().getVideoData(), new DisplayVideoRecyclerviewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, boolean isEven, int random) {
                        // Position 0 is the "Promote" item: this app's store page, as the Rate menu item opens it.
                        if (position == 0) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        } else {
                            // Any other position opens a new VideoDisplayActivity for the picked
                            // video, stacked on top of this one. The video is looked up from the
                            // same response body the adapter was built with.
                            RandomVideoResponse.VideoData video = response.body().getVideoData().get(position);
                            open(VideoDisplayActivity.this, video.getVideoUrl(), video.getVideoID(), video.getTag(), video.getThumbUrl(), video.getVideoTitle(), video.getView());
                        }
                    }
                }));
            }

            // A failed request also leaves the list with no adapter, and no error is shown.
            @Override
            public void onFailure(@NonNull Call<RandomVideoResponse> call, @NonNull Throwable t) {
            }
        });
    }
}
