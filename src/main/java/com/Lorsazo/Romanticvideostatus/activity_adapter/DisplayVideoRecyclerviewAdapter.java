/*
 * Binds a list of videos to small cards, each showing a title and a thumbnail loaded with Glide,
 * and reports taps through OnItemClickListener. Position 0 is always a promotional card. It
 * ignores videoData and shows "Promote" with an image picked at random from the thumb resource
 * list. The index picked there goes into the shared random field. Every card's click handler reads
 * that field when tapped and passes it on with the position and whether the position is even.
 */
package com.Lorsazo.Romanticvideostatus.activity_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Lorsazo.Romanticvideostatus.R;
import com.Lorsazo.Romanticvideostatus.model.RandomVideoResponse;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DisplayVideoRecyclerviewAdapter extends RecyclerView.Adapter<DisplayVideoRecyclerviewAdapter.MyViewHolder> {

    List<RandomVideoResponse.VideoData> videoData;
    /**
     * Drawable resource ids for the promotional card. getRandomNumber(0, 5) can pick any index
     * from 0 to 5, so this list must hold at least six entries.
     */
    ArrayList<Integer> thumb;
    private Context mcontext;
    /**
     * Last index picked for the promotional card. It stays 0 until position 0 is first bound, and
     * click handlers read it when the tap happens, not when the card was bound.
     */
    int random;

    private OnItemClickListener onItemClickListener;

    public DisplayVideoRecyclerviewAdapter(ArrayList<Integer> thumb,Context mcontext, List<RandomVideoResponse.VideoData> videoData, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.mcontext = mcontext;
        this.videoData = videoData;
        this.thumb = thumb;
    }

    public interface OnItemClickListener {
        /**
         * isEven is position % 2 == 0, so position 3 gives false. random is the promotional
         * thumbnail index current at tap time.
         */
        void onItemClick(int position, boolean isEven, int random);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_title;
        ImageView imageview;

        MyViewHolder(View v) {
            super(v);
            imageview = v.findViewById(R.id.imageview);
            txt_title = v.findViewById(R.id.txt_title);
        }
        public void bind(final int position, final OnItemClickListener onItemClickListener) {
            // Each bind sets a new listener in place of the old one, so a recycled holder reports
            // the position it was last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Check if the position is even or odd
                    if (position % 2 == 0) {
                        // Call the interface method to handle even position clicks
                        onItemClickListener.onItemClick(position, true, random);
                    } else {
                        // Call the interface method to handle odd position clicks
                        onItemClickListener.onItemClick(position, false, random);
                    }
                }
            });
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_video, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.bind(position, onItemClickListener);

        holder.txt_title.setVisibility(View.VISIBLE);
        // videoData.get(0) is never displayed, because the first slot always holds the promotional
        // card while getItemCount still counts that entry.
        if (position == 0) {
            random = getRandomNumber(0, 5);
            holder.txt_title.setText("Promote");
            Glide.with(mcontext).load(thumb.get(random)).into(holder.imageview);
        } else {
            holder.txt_title.setText(videoData.get(position).getVideoTitle());
            Glide.with(mcontext).load(videoData.get(position).getThumbUrl()).into(holder.imageview);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so even the promotional card appears only when videoData
        // has at least one entry.
        if (videoData != null)
            return videoData.size();
        else
            return 0;
    }


    /**
     * Returns a uniform value in [min, max] inclusive. For (0, 5), nextInt(6) yields 0 to 5, and
     * adding min (0) leaves that range unchanged.
     */
    public int getRandomNumber(int min, int max) {
        Random random = new Random();
        return random.nextInt((max - min) + 1) + min;
    }
}
