package com.Lorsazo.Romanticvideostatus.fragment_adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Lorsazo.Romanticvideostatus.R;
import com.Lorsazo.Romanticvideostatus.model.CategoryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one rounded label per category and keeps one highlighted row after the first click. The
 * colour lists hold resource ids, because they are passed to getColor and getDrawable.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private List<CategoryResponse.CategoryData> categoryData;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private int row_index;
    private boolean isSelected = false;
    ArrayList<String> categoryName = new ArrayList<>();
    ArrayList<Integer> fill, border, color;

    public CategoryAdapter(ArrayList<Integer> color, ArrayList<Integer> border, ArrayList<Integer> fill, Context context, List<CategoryResponse.CategoryData> categoryData, ArrayList<String> categoryName, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.categoryData = categoryData;
        this.onItemClickListener = onItemClickListener;
        this.fill = fill;
        this.categoryName = categoryName;
        this.border = border;
        this.color = color;
    }

    @NonNull
    @Override
    public CategoryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryAdapter.MyViewHolder holder, int position) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        holder.txt_category_name.setTypeface(typeface);
        // Labels come from categoryName, which holds "All" ahead of the categories, one entry per
        // row.
        holder.txt_category_name.setText(categoryName.get(position));
        holder.bind(position, onItemClickListener);

        // Before any click, row 0 is drawn filled and every other row reads color and border at
        // its position, as after a click. Both lists therefore need getItemCount() entries: with 5
        // categories, indexes up to 5 are read.
        if (position == 0) {
            holder.txt_category_name.setTextColor(context.getResources().getColor(R.color.md_white_1000));
            holder.rlout_rounded_layout.setBackground(context.getResources().getDrawable(fill.get(position)));
        } else {
            holder.txt_category_name.setTextColor(context.getResources().getColor(color.get(position)));
            holder.rlout_rounded_layout.setBackground(context.getResources().getDrawable(border.get(position)));
        }
        // Once an item was clicked, highlight only the selected row
        if (isSelected) {
            // After a click, the selected row is drawn filled and the others read color and border
            // at position itself, replacing the defaults set above.
            if (row_index == position) {
                holder.txt_category_name.setTextColor(context.getResources().getColor(R.color.md_white_1000));
                holder.rlout_rounded_layout.setBackground(context.getResources().getDrawable(fill.get(position)));
            } else {
                holder.txt_category_name.setTextColor(context.getResources().getColor(color.get(position)));
                holder.rlout_rounded_layout.setBackground(context.getResources().getDrawable(border.get(position)));
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row for "All", then one per category.
        return categoryData.size() + 1;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_category_name;
        RelativeLayout rlout_rounded_layout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rlout_rounded_layout = itemView.findViewById(R.id.rlout_rounded_layout);
            txt_category_name = itemView.findViewById(R.id.txt_category_name);
        }

        public void bind(final int position, final OnItemClickListener onItemClickListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds every visible row so the previous highlight is
                    // redrawn. It runs before the callback, and position is the value captured
                    // when the row was bound.
                    isSelected = true;
                    row_index = position;
                    notifyDataSetChanged();
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }
}
