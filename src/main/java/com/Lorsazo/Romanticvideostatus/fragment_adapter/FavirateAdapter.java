/*
 * Lists liked videos, each row showing a thumbnail, a title and a view count, with a like button
 * and a share button. The like button checks the local database and, for a video still marked
 * liked, calls the database helper's onRemoveTab for its ID and asks Fragment_Favirate to reset.
 * The share button downloads the video with okdownload into a folder on external storage behind a
 * blocking ProgressDialog. On completion it records the video as downloaded and opens a share
 * chooser for the file through a FileProvider. Row clicks go to OnItemClickListener with the
 * bind-time position.
 */
package com.Lorsazo.Romanticvideostatus.fragment_adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.Lorsazo.Romanticvideostatus.Globals;
import com.Lorsazo.Romanticvideostatus.R;
import com.Lorsazo.Romanticvideostatus.database_helper.database;
import com.Lorsazo.Romanticvideostatus.fragment.Fragment_Favirate;
import com.Lorsazo.Romanticvideostatus.model.LikedVideo;
import com.facebook.ads.NativeAd;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bohush.geometricprogressview.GeometricProgressView;

public class FavirateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;
    private static final int AD_DISPLAY_FREQUENCY = 6;
    ArrayList<LikedVideo> likedVideos;
    Fragment_Favirate fragment_favirate;
    database database;
    private Context mcontext;
    private OnItemClickListener onItemClickListener;
    private DisplayImageOptions options;
    private List<NativeAd> mAdItems;

    public FavirateAdapter(Context mcontext, ArrayList<LikedVideo> likedVideos, Fragment_Favirate fragment_favirate, OnItemClickListener onItemClickListener) {
        this.mcontext = mcontext;
        this.onItemClickListener = onItemClickListener;
        this.likedVideos = likedVideos;
        mAdItems = new ArrayList<NativeAd>();
        // The database helper built here backs the like check, the removal on unlike and the
        // download record.
        database = new database(mcontext);
        this.fragment_favirate = fragment_favirate;
        // Thumbnails are cached in memory and on disk, with the card's dark background color
        // showing while they load.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.color.cardview_dark_background)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    @NonNull
    @Override
    public PostView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
        return new PostView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PostView postHolder = (PostView) holder;
        // getItemCount returns likedVideos.size(), so this check holds for every position
        // RecyclerView asks to bind.
        if (position < likedVideos.size()) {
            postHolder.bind(position, onItemClickListener);
            // Every row starts with the favourited icon; it changes only when the like button
            // finds the video still liked.
            postHolder.img_like_video.setImageResource(R.drawable.ic_icon_favouritess);
            // A null image URL skips loading, so the recycled view keeps whatever thumbnail it
            // last showed.
            if (likedVideos.get(position).getImageURL() != null) {
                ImageLoader.getInstance().displayImage(likedVideos.get(position).getImageURL(), postHolder.img_video_thumb, options, new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // The ring is shown when loading starts and hidden in onLoadingComplete
                        // or onLoadingFailed.
                        postHolder.ringProgressBar.setVisibility(View.VISIBLE);
                        super.onLoadingStarted(imageUri, view);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // Failure hides the ring, so it does not keep spinning over a thumbnail
                        // that never arrives.
                        postHolder.ringProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        postHolder.ringProgressBar.setVisibility(View.GONE);
                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, final int total) {
                    }
                });
            }

            postHolder.text_titale.setText(likedVideos.get(position).getVideoTitle());
            postHolder.txt_view_video.setText(likedVideos.get(position).getVideoView());
            // position is captured at bind time and likedVideos is indexed with it when the click
            // happens, so the list must not shrink without the rows being rebound.
            postHolder.rlout_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the database no longer reports the ID as liked, only the icon is reset.
                    // Otherwise the icon turns unfavourited, the ID is removed and the fragment's
                    // onReset runs. For example, a liked ID 42 leads to onRemoveTab("42") and then
                    // onReset().
                    if (!database.CheckLikedVideo(String.valueOf(likedVideos.get(position).getVideoID()))) {
                        postHolder.img_like_video.setImageResource(R.drawable.ic_icon_favouritess);
                    } else {
                        postHolder.img_like_video.setImageResource(R.drawable.ic_icon_unfavouritee);
                        database.onRemoveTab(String.valueOf(likedVideos.get(position).getVideoID()));
                        fragment_favirate.onReset();
                    }

                }
            });
            // One dialog is built per bind and cannot be cancelled by the user, so it stays up
            // until taskEnd cancels it.
            final ProgressDialog pd;
            pd = new ProgressDialog(mcontext);
            pd.setCancelable(false);
            pd.setMessage("Downloading video");

            postHolder.lout_share1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The target is external storage plus Globals.Edit_Folder_name, and the file
                    // is named by the video ID followed by VID.mp4, so ID 42 gives 42VID.mp4.
                    // taskEnd rebuilds this same path, so both places must change together.
                    File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/" + Globals.Edit_Folder_name);
                    // Progress callbacks come at most once every 16 ms.
                    // setPassIfAlreadyCompleted(false) makes okdownload fetch the file again even
                    // when an earlier download of it completed.
                    DownloadTask task = new DownloadTask.Builder(likedVideos.get(position).getVideoURL(), mediaStorageDir)
                            .setFilename(likedVideos.get(position).getVideoID() + "VID.mp4")
                            .setMinIntervalMillisCallbackProcess(16)
                            .setPassIfAlreadyCompleted(false)
                            .build();

                    // enqueue runs the download asynchronously; of the listener's callbacks only
                    // taskStart and taskEnd act.
                    task.enqueue(new DownloadListener4WithSpeed() {
                        private String readableTotalLength;
                        private long totalLength;

                        @Override
                        public void taskStart(@NonNull DownloadTask task) {
                            // The dialog appears when okdownload starts the task, not at the
                            // moment of the click.
                            pd.show();
                        }

                        @Override
                        public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
                        }

                        @Override
                        public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                        }

                        @Override
                        public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                        }

                        @Override
                        public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {
                        }

                        @Override
                        public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {

                        }

                        @Override
                        public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {

                        }
                        @Override
                        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                            // taskEnd is called for every EndCause. The dialog closes on any end,
                            // and the record and share steps run only for a completed download.
                            pd.cancel();
                            if (cause != EndCause.COMPLETED) {
                                return;
                            }
                            // The download is recorded with the video's ID, video URL, image URL
                            // and title, read from likedVideos at the captured position.
                            database.InsertDownloadVideo(String.valueOf(likedVideos.get(position).getVideoID()), likedVideos.get(position).getVideoURL(), likedVideos.get(position).getImageURL(), likedVideos.get(position).getVideoTitle());
                            // Share the downloaded file through the app's FileProvider
                            final File videoFile = new File(Environment.getExternalStorageDirectory() + "/" + Globals.Edit_Folder_name + "/" + likedVideos.get(position).getVideoID() + "VID.mp4");
                            // The authority must match a FileProvider declared for the app, and
                            // the file must lie under a path that provider exposes, or
                            // getUriForFile throws IllegalArgumentException.
                            Uri uri = FileProvider.getUriForFile(mcontext, "com.Lorsazo.Romanticvideostatus.external_files", videoFile);
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("video/*");
                            // The file goes out as EXTRA_STREAM, and the app's store listing
                            // address, built from the package name, goes as EXTRA_TEXT, so share
                            // targets can receive both.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + mcontext.getPackageName());
                            mcontext.startActivity(Intent.createChooser(shareIntent, "Share via"));
                            // The toast is shown right after the chooser is started.
                            Toast.makeText( mcontext,"Download Complete",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per liked video; an empty list shows no rows.
        return likedVideos.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position. onCreateViewHolder ignores the type and inflates the same layout.
        return i;
    }

    public interface OnItemClickListener {
        void onItemClick(int Position);
    }

    class PostView extends RecyclerView.ViewHolder {

        TextView text_titale;
        /**
         * Field initializers run after super(view) in the constructor, so itemView is already set
         * when these two lookups run.
         */
        public ImageView img_like_video = itemView.findViewById(R.id.img_like_video);
        private TextView txt_view_video = itemView.findViewById(R.id.txt_view_video);
        TextView txt_download_status;
        RelativeLayout rlout_download_progress;
        public ImageView img_video_thumb;
        RelativeLayout rlout_view;
        LinearLayout rlout_like;
        LinearLayout lout_share1;
        GeometricProgressView ringProgressBar;
        ProgressBar download_progressbar;

        public PostView(View view) {
            super(view);
            text_titale = view.findViewById(R.id.text_titale);
            download_progressbar = itemView.findViewById(R.id.download_progressbar);
            txt_download_status = itemView.findViewById(R.id.txt_download_status);
            rlout_download_progress = itemView.findViewById(R.id.rlout_download_progress);
            img_video_thumb = itemView.findViewById(R.id.img_video_thumb);
            rlout_view = itemView.findViewById(R.id.rlout_view);
            rlout_like = view.findViewById(R.id.rlout_like);
            lout_share1 = view.findViewById(R.id.lout_share1);
            // The ring that the thumbnail loader shows and hides is found under the id
            // progress_bar.
            ringProgressBar = itemView.findViewById(R.id.progress_bar);
        }

        /**
         * The row click listener is replaced on each bind, so it reports the latest bound
         * position.
         */
        public void bind(final int position, final OnItemClickListener onItemClickListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }

    }

}
