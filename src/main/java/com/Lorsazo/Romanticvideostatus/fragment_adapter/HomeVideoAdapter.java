/*
 * Feeds a RecyclerView from a list of videos and puts a native ad row at offset 4 of every six
 * rows, mapping each other row back to its video index. An ad row takes an ad from the ads manager
 * the first time it is bound, then caches it by ad ordinal so later binds reuse it. Video rows
 * load a thumbnail through the shared image loader, read and toggle the liked state in the local
 * database, and pass item clicks to the listener. The share control downloads the video into a
 * folder on external storage. Only a completed download stores a database record, sends a download
 * counter request and opens a share chooser with a content URI for the file.
 */
package com.Lorsazo.Romanticvideostatus.fragment_adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.Lorsazo.Romanticvideostatus.api.ApiClient;
import com.Lorsazo.Romanticvideostatus.api.ApiInterface;
import com.Lorsazo.Romanticvideostatus.api.Confige;
import com.Lorsazo.Romanticvideostatus.database_helper.database;
import com.Lorsazo.Romanticvideostatus.model.HomeVideoResponse;
import com.Lorsazo.Romanticvideostatus.model.IncrementResponse;
import com.Lorsazo.Romanticvideostatus.model.LikedVideo;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The rows repeat in cycles of six. Positions 0 to 3 and 5 of each cycle are videos and position 4
 * is an ad, so rows 4, 10 and 16 are ads. Both holder types derive from AdHolder, which lets
 * onCreateViewHolder declare AdHolder as its return type.
 */
public class HomeVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Length of the row cycle. With the ad at offset 4, each cycle holds five videos and one ad.
     */
    private static final int AD_DISPLAY_FREQUENCY = 6;

    /**
     * View type values returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int AD_TYPE = 1;
    private static final int POST_TYPE = 0;

    /**
     * List the video rows index into. Click handlers set up during binding read it again when
     * tapped, so they see whatever element sits at the bound index at that moment.
     */
    private List<HomeVideoResponse.VideoData> videoData;
    private Context mcontext;
    private OnItemClickListener onItemClickListener;
    /**
     * Filled once from the database in the constructor. The liked icons are instead read from the
     * database on each bind.
     */
    private ArrayList<LikedVideo> likedVideoList;

    private database database;

    /**
     * Source of native ads. It is asked for a new ad only when an ad slot has no cached entry yet.
     */
    private NativeAdsManager mNativeAdsManager;
    /**
     * Ad cache indexed by ad ordinal, which is position / 6, so a rebound ad row shows the same ad
     * as before. Slots can hold null.
     */
    private List<NativeAd> mAdItems;

    /**
     * Built once in the constructor and passed to every thumbnail load.
     */
    private DisplayImageOptions options;


    /**
     * Opens the database helper and reads the liked list once. The image options cache thumbnails
     * in memory and on disk and show a dark card colour while loading.
     */
    public HomeVideoAdapter(Context context, List<HomeVideoResponse.VideoData> videoData, NativeAdsManager manager, OnItemClickListener onItemClickListener) {
        this.mcontext = context;
        this.onItemClickListener = onItemClickListener;
        mNativeAdsManager = manager;
        mAdItems = new ArrayList<>();
        this.videoData = videoData;


        database = new database(mcontext);
        likedVideoList = database.onGetLikeVideoData();

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.color.cardview_dark_background)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    /**
     * Receives the index into the video list, not the adapter position, along with a flag that is
     * true for even indices. For index 4 the flag is true, and for 5 it is false.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, boolean value);
    }

    /**
     * Example: position 10 gives 10 % 6 = 4, so it is an ad row; position 11 gives 5, so it is a
     * video row.
     */
    @Override
    public int getItemViewType(int position) {
        return (position % AD_DISPLAY_FREQUENCY == 4) ? AD_TYPE : POST_TYPE;
    }

    @NonNull
    @Override
    public AdHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_native_ad, parent, false);
            return new AdHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
            return new PostHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int adapterPosition) {
        // Ad and video rows are told apart by the holder's view type, which matches
        // getItemViewType for the same position.
        if (viewHolder.getItemViewType() == AD_TYPE) {
            final NativeAd ad;

            // A slot already in the cache is reused; for example, the ad row at position 10 reads
            // slot 1.
            if (mAdItems.size() > adapterPosition / AD_DISPLAY_FREQUENCY) {
                ad = mAdItems.get(adapterPosition / AD_DISPLAY_FREQUENCY);
            } else {
                // A new ad lands in slot position / 6, and the slots of earlier ad rows not yet
                // bound are held empty. The manager may return null, and that null is cached like
                // an ad.
                ad = mNativeAdsManager.nextNativeAd();
                while (mAdItems.size() < adapterPosition / AD_DISPLAY_FREQUENCY) {
                    mAdItems.add(null);
                }
                mAdItems.add(ad);
            }
            final AdHolder adHolder = (AdHolder) viewHolder;
            // Cleared on every bind so a recycled holder does not keep the AdChoices view of an
            // earlier ad.
            adHolder.adChoicesContainer.removeAllViews();
            // With a null ad, the text and button views keep whatever this holder showed before.
            if (ad != null) {
                adHolder.tvAdTitle.setText(ad.getAdvertiserName());
                adHolder.tvAdBody.setText(ad.getAdBodyText());
                adHolder.tvAdSocialContext.setText(ad.getAdSocialContext());
                adHolder.tvAdSponsoredLabel.setText(ad.getSponsoredTranslation());
                adHolder.btnAdCallToAction.setText(ad.getAdCallToAction());
                // INVISIBLE keeps the button's space in the layout when the ad has no call to
                // action.
                adHolder.btnAdCallToAction.setVisibility(
                        ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                AdChoicesView adChoicesView = new AdChoicesView(mcontext, ad, true);
                adHolder.adChoicesContainer.addView(adChoicesView, 0);

                // Only the icon, media and button are passed as clickable views. The whole row is
                // passed as the ad's container view.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adHolder.ivAdIcon);
                clickableViews.add(adHolder.mvAdMedia);
                clickableViews.add(adHolder.btnAdCallToAction);

                ad.registerViewForInteraction(
                        adHolder.itemView,
                        adHolder.mvAdMedia,
                        adHolder.ivAdIcon,
                        clickableViews);
            }

        } else {


            final PostHolder postHolder = (PostHolder) viewHolder;

            // Video rows index the list with the adapter position less the ad rows above it, so
            // the row after the ad row at position 4 shows the fifth video. An index at or beyond
            // the list size leaves the holder exactly as it was last bound.
            final int position = adapterPosition - (adapterPosition + 1) / AD_DISPLAY_FREQUENCY;
            if (position < videoData.size()) {

                // The liked state is queried on each bind, so a recycled holder does not keep the
                // icon of the video it showed before.
                String VID = String.valueOf(videoData.get(position).getVideoID());
                boolean islike = database.CheckLikedVideo(VID);

                if (!islike) {
                    postHolder.img_like_video.setImageResource(R.drawable.ic_icon_unfavouritee);
                } else {
                    postHolder.img_like_video.setImageResource(R.drawable.ic_icon_favouritess);
                }

                // With a null thumbnail URL no load runs, and the image view keeps whatever it
                // showed before.
                if (videoData.get(position).getThumbUrl() != null) {

                    // The URL is trimmed before loading. The listener toggles the loading ring and
                    // also sets the loaded bitmap on the view itself.
                    ImageLoader.getInstance().displayImage(videoData.get(position).getThumbUrl().trim(), postHolder.img_video_thumb, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // The ring is shown when loading starts and hidden when it completes
                            // or fails.
                            postHolder.ringProgressBar.setVisibility(View.VISIBLE);
                            super.onLoadingStarted(imageUri, view);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            postHolder.ringProgressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            postHolder.ringProgressBar.setVisibility(View.GONE);
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            postHolder.img_video_thumb.setImageBitmap(loadedImage);
                        }
                    }, new ImageLoadingProgressListener() {

                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {

                        }
                    });
                }


                // Both typefaces are loaded from the assets again on every bind of a video row.
                final Typeface medium = Typeface.createFromAsset(mcontext.getAssets(), "Roboto-Medium.ttf");
                Typeface regular = Typeface.createFromAsset(mcontext.getAssets(), "Roboto-Regular.ttf");
                postHolder.text_titale.setTypeface(medium);
                postHolder.txt_view_video.setTypeface(regular);
                // Passes the video index, not the adapter position, so click callbacks receive an
                // index into videoData.
                postHolder.bind(position, onItemClickListener, postHolder);


                postHolder.txt_view_video.setText(videoData.get(position).getView());
                postHolder.text_titale.setText(videoData.get(position).getVideoTitle());

                // The tap reads the database again rather than reusing the value found at bind
                // time. Repeated taps therefore alternate between inserting the liked record and
                // removing it.
                postHolder.rlout_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean islike = database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()));
                        if (!islike) {
                            postHolder.img_like_video.setImageResource(R.drawable.ic_icon_favouritess);
                            database.InserLikedVideo(String.valueOf(videoData.get(position).getVideoID()),
                                    videoData.get(position).getVideoUrl(),
                                    videoData.get(position).getThumbUrl(),
                                    videoData.get(position).getVideoTitle(), videoData.get(position).getView());
                        } else {
                            postHolder.img_like_video.setImageResource(R.drawable.ic_icon_unfavouritee);

                            database.onRemoveTab(String.valueOf(videoData.get(position).getVideoID()));
                        }
                    }
                });

                // One dialog is created per bind and shared by every download started from this
                // row until it is rebound. It cannot be cancelled by the user; only taskEnd closes
                // it.
                final ProgressDialog pd = new ProgressDialog(mcontext);
                pd.setCancelable(false);
                pd.setMessage("Downloading video");
                postHolder.lout_share1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Downloads go to a folder named by Globals.Edit_Folder_name under the
                        // external storage root. The file name is the video ID followed by
                        // VID.mp4, so ID 42 gives 42VID.mp4.
                        File parentFile = new File(Environment.getExternalStorageDirectory() + "/" + Globals.Edit_Folder_name);
                        // setPassIfAlreadyCompleted(false) makes the task download again even when
                        // the same file finished earlier. Progress callbacks are spaced at least
                        // 16 ms apart.
                        DownloadTask task = new DownloadTask.Builder(videoData.get(position).getVideoUrl(), parentFile)
                                .setFilename(videoData.get(position).getVideoID() + "VID.mp4")
                                .setMinIntervalMillisCallbackProcess(16).setPassIfAlreadyCompleted(false).build();

                        // The download runs asynchronously. Among the listener methods, only
                        // taskStart and taskEnd do anything here.
                        task.enqueue(new DownloadListener4WithSpeed() {
                            private long totalLength;
                            private String readableTotalLength;

                            @Override
                            public void taskStart(@NonNull DownloadTask task) {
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

                            // Runs for every end cause, including errors and cancels. The record
                            // insert, the counter request and the share follow only a completed
                            // download.
                            @Override
                            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {

                                // The dialog is cancelled before the cause check so that it also
                                // closes on errors and cancels.
                                pd.cancel();
                                if (cause != EndCause.COMPLETED) {
                                    return;
                                }
                                // The download record leaves out the view count, unlike the liked
                                // record written by the like control.
                                database.InsertDownloadVideo(String.valueOf(videoData.get(position).getVideoID()),
                                        videoData.get(position).getVideoUrl(),
                                        videoData.get(position).getThumbUrl(),
                                        videoData.get(position).getVideoTitle()
                                );
                                // Counter request whose callbacks are both empty, so neither
                                // success nor failure changes anything here.
                                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                                final Call<IncrementResponse> onResponseCall = apiInterface.GetDownloadVideoResponse(Confige.ApiKey, videoData.get(position).getVideoID());
                                onResponseCall.enqueue(new Callback<IncrementResponse>() {
                                    @Override
                                    public void onResponse(Call<IncrementResponse> call, Response<IncrementResponse> response) {

                                    }

                                    @Override
                                    public void onFailure(Call<IncrementResponse> call, Throwable t) {

                                    }
                                });

                                // This path is rebuilt from the same folder and name as the
                                // download target. FileProvider.getUriForFile throws
                                // IllegalArgumentException if the path is not covered by the
                                // provider registered under this authority.
                                File mvideoFile = new File(Environment.getExternalStorageDirectory() + "/" + Globals.Edit_Folder_name + "/" + videoData.get(position).getVideoID() + "VID.mp4");
                                Uri videoURI = FileProvider.getUriForFile(mcontext, "com.Lorsazo.Romanticvideostatus.external_files", mvideoFile);

                                // The chooser receives the video as a stream, plus a store link
                                // built from the package name.
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("video/*");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + mcontext.getPackageName());
                                mcontext.startActivity(Intent.createChooser(shareIntent, "Share via"));
                                Toast.makeText(mcontext, "Download Complete", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                });
            }

        }
    }


    @Override
    public int getItemCount() {
        // Example: 10 videos give 10 + 2 = 12 rows, with ads at 4 and 10. Four videos give 4 rows
        // and no ad.
        if (videoData != null) {

            // One ad row is counted for every five videos, whether or not it has been bound yet,
            // so each ad row has a video below it. A null list gives zero rows.
            return videoData.size() + videoData.size() / (AD_DISPLAY_FREQUENCY - 1);

        }
        return 0;
    }

    /**
     * Static holder for ad rows. It is also the base of PostHolder, which uses the bind method
     * declared here.
     */
    public static class AdHolder extends RecyclerView.ViewHolder {

        MediaView mvAdMedia;
        TextView tvAdTitle;
        TextView tvAdBody;
        TextView tvAdSocialContext;
        TextView tvAdSponsoredLabel;
        Button btnAdCallToAction;
        AdIconView ivAdIcon;
        LinearLayout adChoicesContainer;

        /**
         * Looks up each ad view by ID inside the row's own view tree.
         */
        AdHolder(View itemView) {
            super(itemView);

            mvAdMedia = itemView.findViewById(R.id.native_ad_media);
            tvAdTitle = itemView.findViewById(R.id.native_ad_title);
            tvAdBody = itemView.findViewById(R.id.native_ad_body);
            tvAdSocialContext = itemView.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = itemView.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = itemView.findViewById(R.id.native_ad_icon);
            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
        }

        /**
         * Replaces the row's click listener on every bind. The captured index is final, so a tap
         * reports the index given at this bind.
         */
        public void bind(final int position, final OnItemClickListener onItemClickListener, PostHolder postHolder) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The flag follows parity: index 6 sends true and index 7 sends false.
                    if (position % 2 == 0) {
                        onItemClickListener.onItemClick(position, true);
                    } else {
                        onItemClickListener.onItemClick(position, false);
                    }
                }
            });

        }


    }

    /**
     * Inner holder for video rows. Its superclass constructor first runs the ad view lookups
     * against the video layout.
     */
    public class PostHolder extends AdHolder {
        ProgressBar download_progressbar;
        TextView txt_download_status;
        RelativeLayout rlout_download_progress;
        ImageView icon, img_video_thumb;
        TextView txt_view_video, text_titale;
        LinearLayout rlout_like, lout_share1;
        ImageView img_like_video;
        GeometricProgressView ringProgressBar;

        /**
         * Looks up the video row's views. onBindViewHolder reads the like icon and its container,
         * title, view count, thumbnail, loading ring and share container from here.
         */
        public PostHolder(View itemView) {
            super(itemView);

            img_like_video = itemView.findViewById(R.id.img_like_video);
            text_titale = itemView.findViewById(R.id.text_titale);
            icon = itemView.findViewById(R.id.icon);
            txt_view_video = itemView.findViewById(R.id.txt_view_video);
            ringProgressBar = itemView.findViewById(R.id.progress_bar);
            download_progressbar = itemView.findViewById(R.id.download_progressbar);
            txt_download_status = itemView.findViewById(R.id.txt_download_status);
            rlout_download_progress = itemView.findViewById(R.id.rlout_download_progress);
            img_video_thumb = itemView.findViewById(R.id.img_video_thumb);

            rlout_like = itemView.findViewById(R.id.rlout_like);
            lout_share1 = itemView.findViewById(R.id.lout_share1);
        }

    }
}
