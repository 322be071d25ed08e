/*
 * Binds a list of categories to rows that show a name and a rounded icon, and reports taps to a
 * registered listener. setData stores the list and redraws all rows. Each holder looks up its
 * category in that list when tapped. onBindViewHolder fills a row from getItem, clearing the title
 * and showing a small placeholder whenever the name, icon or item is missing.
 */
package ch.nth.android.kapers.publications.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.data.model.Category;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Displays publication category items which have a title and an icon.
 */

public class PublicationCategoryAdapter extends RecyclerView.Adapter<PublicationCategoryAdapter.ViewHolder> {

    /**
     * Click listener for list items
     */
    private OnRecyclerItemClickListener mListener;
    private ArrayList<? extends Category> mData = new ArrayList<>();

    private Context context;

    public PublicationCategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Sets data for list items
     *
     * @param data
     */
    public void setData(List<? extends Category> data) {
        mData = new ArrayList<>();
        if (data != null) {
            // The caller's list is stored by reference. A null argument shows no rows.
            mData = (ArrayList<? extends Category>) data;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not tied to a particular category and shift when the
        // list changes.
        return position;
    }

    /**
     * Provides a reference to the views to be shown for each data entry.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;

        public ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.item_image);
            title = (TextView) v.findViewById(R.id.item_title);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read at click time, so the category comes from the
                    // current list. Clicks while the row has no settled position are dropped, as
                    // are null entries and clicks with no listener registered.
                    if (v != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        final Category category = mData.get(getAdapterPosition());
                        if (mListener != null && category != null) {
                            mListener.itemClicked(category);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns a specific category element.
     *
     * @param position
     * @return
     */
    public Category getItem(int position) {
        return mData.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final Category item = getItem(position);
        // The title and the image are set on every path because holders are reused. Skipping
        // either would leave the previous category's content visible.
        if (item != null) {
            String title = item.getName();
            if (!TextUtils.isEmpty(title)) {
                holder.title.setText(title);
            } else {
                holder.title.setText("");
            }

            if (item.getIcon() != null) {
                // Icons are requested with the arguments 50 and 50, smaller than the 80 used for
                // publication rows. A null or empty URL falls back to the placeholder.
                String url = item.getIcon().getBestImageUrl(context, 50, 50);
                // Corner radius 18 with margin 1 and the small placeholder match setPlaceholder,
                // so loaded and missing icons have the same shape. Both source and transformed
                // images are cached on disk.
                if (!TextUtils.isEmpty(url)) {
                    // load image
                    Glide.with(context)
                            .load(url)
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
            holder.title.setText("");
            setPlaceholder(holder);
        }

    }

    /**
     * Going through Glide also cancels any load still pending on this reused ImageView, so an
     * earlier row's icon cannot replace the placeholder later.
     */
    private void setPlaceholder(ViewHolder holder) {
        Glide.with(context)
                .load(R.drawable.ic_small_placeholder)
                .centerCrop()
                .bitmapTransform(new RoundedCornersTransformation(context, 18, 1))
                .into(holder.image);

    }

    /**
     * Create new views (invoked by the layout manager)
     */
    @Override
    public PublicationCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                    int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_publication_category, parent, false);

        return new ViewHolder(v);
    }

    /**
     * Register click listener for list items
     *
     * @param listener
     */
    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Click listener for list items.
     */
    public interface OnRecyclerItemClickListener {
        void itemClicked(Category item);
    }

}
