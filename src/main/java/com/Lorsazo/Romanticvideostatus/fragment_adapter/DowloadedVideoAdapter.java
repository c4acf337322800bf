/*
 * Shows downloaded videos as a list of rows, each with a thumbnail and the video's title.
 * Universal Image Loader loads each thumbnail from the item's image path. Clicks go back through
 * OnItemClickListener with the row position and a flag for whether that position is even. The
 * adapter reads the list it was given directly, so the caller must call a notify method after
 * changing that list.
 */
package com.Lorsazo.Romanticvideostatus.fragment_adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Lorsazo.Romanticvideostatus.R;
import com.Lorsazo.Romanticvideostatus.model.DownloadedVideo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class DowloadedVideoAdapter extends RecyclerView.Adapter<DowloadedVideoAdapter.MyViewHolder> {

    private ArrayList<DownloadedVideo> downloadedVideos;
    private Context mcontext;
    private OnItemClickListener onItemClickListener;
    private DisplayImageOptions options;

    public DowloadedVideoAdapter(Context mcontext, ArrayList<DownloadedVideo> downloadedVideos, OnItemClickListener onItemClickListener) {
        this.downloadedVideos = downloadedVideos;
        this.mcontext = mcontext;
        this.onItemClickListener = onItemClickListener;
        // The same options serve every row: thumbnails are cached in memory and on disk, and the
        // card's dark background color shows while an image loads. EXIF orientation is applied and
        // bitmaps decode as ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.color.cardview_dark_background)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_video, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // The loading listener only calls its superclass and the progress listener does nothing,
        // so this works as a plain displayImage call with the shared options.
        ImageLoader.getInstance().displayImage(downloadedVideos.get(position).getImagePath(), holder.imageview, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, final int total) {
            }
        });
        holder.txt_title.setText(downloadedVideos.get(position).getVideoTitile());
        // The click listener is set again on every bind and replaces the previous one, so a
        // recycled row reports the position it was last bound to.
        holder.bind(position, onItemClickListener);
    }
    @Override
    public int getItemCount() {
        // One row per downloaded video; an empty list shows no rows.
        return downloadedVideos.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int Position, boolean flag);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageview;
        TextView txt_title;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageview = itemView.findViewById(R.id.imageview);
            txt_title = itemView.findViewById(R.id.txt_title);
        }

        public void bind(final int position, final OnItemClickListener onItemClickListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag tells the listener whether the position is even
                    if (position % 2 == 0) {
                        onItemClickListener.onItemClick(position, true);
                    } else {
                        onItemClickListener.onItemClick(position, false);
                    }
                }
            });
        }
    }
}
