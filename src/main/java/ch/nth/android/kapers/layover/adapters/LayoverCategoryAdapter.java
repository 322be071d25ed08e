/*
 * RecyclerView adapter for layover category rows. setData swaps in a list and refreshes, and
 * onBindViewHolder fills each row's name and a rounded icon loaded with Glide. Tapping a row
 * passes that row's LayoverCategory to the registered listener. A missing name or icon gives empty
 * text and the small placeholder, and every branch sets both views, so recycled rows carry nothing
 * over.
 */
package ch.nth.android.kapers.layover.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.data.model.LayoverCategory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Layover Category Adapter
 */
public class LayoverCategoryAdapter extends RecyclerView.Adapter<LayoverCategoryAdapter.ViewHolder> {

    private Context context;
    /**
     * Replaced wholesale by setData, which turns null input into an empty list.
     */
    private ArrayList<? extends LayoverCategory> mData = new ArrayList<>();
    private OnRecyclerItemClickListener mListener;

    public LayoverCategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list must be an ArrayList for the cast to succeed. The adapter then holds the caller's
     * own list, so edits to it show only after a notify call.
     */
    public void setData(List<? extends LayoverCategory> items) {
        mData = new ArrayList<>();
        if (items != null) {
            mData = (ArrayList<? extends LayoverCategory>) items;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when it moves.
        return position;
    }

    public LayoverCategory getItem(int position) {
        // There is no bounds check; position must be below getItemCount.
        return mData.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LayoverCategory layoverCategory = getItem(position);
        if (layoverCategory != null) {
            //
            // Data for this row
            //
            String text = layoverCategory.getName();
            if (!TextUtils.isEmpty(text)) {
                holder.title.setText(text);
            } else {
                holder.title.setText("");
            }

            //
            // Image for the row
            //
            if (layoverCategory.getIcon() != null) {
                // Requests a URL for a 50 by 50 slot, smaller than the layover rows' 80 by 80; an
                // empty URL means the placeholder is used.
                text = layoverCategory.getIcon().getBestImageUrl(context, 50, 50);
                if (!TextUtils.isEmpty(text)) {
                    // Radius 18 with margin 1, and the small placeholder shows while loading, so a
                    // loading icon looks like the fallback one.
                    Glide.with(context)
                            .load(text)
                            .centerCrop()
                            .bitmapTransform(new RoundedCornersTransformation(context, 18, 1))
                            .placeholder(R.drawable.ic_small_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .crossFade()
                            .into(holder.image);
                } else {
                    setPlaceholder(holder);
                }
            } else {
                setPlaceholder(holder);
            }

        } else {
            // default
            holder.title.setText("");
            setPlaceholder(holder);
        }
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener mListener) {
        this.mListener = mListener;
    }

    private void setPlaceholder(ViewHolder holder) {
        // Goes through Glide rather than setting the drawable directly, so the same rounding
        // applies and any earlier request on this ImageView is replaced.
        Glide.with(context)
                .load(R.drawable.ic_small_placeholder)
                .centerCrop()
                .bitmapTransform(new RoundedCornersTransformation(context, 18, 1))
                .into(holder.image);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_layover_category, parent, false);
        return new ViewHolder(listItem);
    }

    /**
     * Click listener.
     */
    public interface OnRecyclerItemClickListener {
        void itemClicked(LayoverCategory layoverCategory);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.item_image);
            title = (TextView) itemView.findViewById(R.id.item_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skips taps on rows that are being removed or are not yet laid out, and looks
                    // the item up at tap time from the current list.
                    if (view != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        LayoverCategory layoverCategory = mData.get(getAdapterPosition());
                        // With no listener set, or with a null item, the tap is ignored.
                        if (mListener != null && layoverCategory != null) {
                            mListener.itemClicked(layoverCategory);
                        }
                    }
                }
            });

        }
    }

}
