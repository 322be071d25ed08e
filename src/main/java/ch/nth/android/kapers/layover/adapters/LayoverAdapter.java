/*
 * RecyclerView adapter for layover rows. setData swaps in a list and refreshes, and
 * onBindViewHolder fills each row's name, formatted publication date and rounded icon through
 * Glide. Tapping a row hands that row's Layoverinfo to the registered listener. Rows with missing
 * data get empty text and a placeholder image, and every branch sets all three views, so a
 * recycled row does not keep the previous row's content.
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
import ch.nth.android.kapers.data.model.Layoverinfo;
import ch.nth.android.kapers.utils.DateFormats;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Layover Adapter
 */
public class LayoverAdapter extends RecyclerView.Adapter<LayoverAdapter.ViewHolder> {

    private Context context;
    /**
     * setData turns null input into an empty list, so this is not null after it runs.
     */
    private ArrayList<? extends Layoverinfo> mData = new ArrayList<>();
    private OnRecyclerItemClickListener mListener;

    /**
     * One formatter per adapter, shared by every row during binding.
     */
    SimpleDateFormat sdf = new SimpleDateFormat(DateFormats.LIST_DISPLAY_FORMAT);

    public LayoverAdapter(Context context) {
        this.context = context;
    }

    /**
     * The cast needs the caller's list to be an ArrayList. The adapter then holds that same list,
     * so later edits to it show only after another notify call.
     */
    public void setData(List<? extends Layoverinfo> items) {
        mData = new ArrayList<>();
        if (items != null) {
            mData = (ArrayList<? extends Layoverinfo>) items;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when it moves.
        return position;
    }

    public Layoverinfo getItem(int position) {
        // There is no bounds check; position must be below getItemCount.
        return mData.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Layoverinfo layover = getItem(position);
        if (layover != null) {
            //
            // Data for this row
            //
            String text = layover.getName();
            if (!TextUtils.isEmpty(text)) {
                holder.title.setText(text);
            } else {
                holder.title.setText("");
            }

            Date date = layover.getPublicationTime();
            if (date != null) {
                holder.date.setText(sdf.format(date));
            } else {
                holder.date.setText("");
            }

            //
            // Image for the row
            //
            if (layover.getIcon() != null) {
                // Asks for an image URL suited to an 80 by 80 slot; an empty result falls back to
                // the placeholder.
                text = layover.getIcon().getBestImageUrl(context, 80, 80);
                if (!TextUtils.isEmpty(text)) {
                    // Rounded corners of radius 25 with margin 1, cached on disk in all forms,
                    // with the logo drawable shown while loading.
                    Glide.with(context)
                            .load(text)
                            .centerCrop()
                            .bitmapTransform(new RoundedCornersTransformation(context, 25, 1))
                            .placeholder(R.drawable.ic_cell_big_logo)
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
            holder.date.setText("");
            setPlaceholder(holder);
        }
    }

    private void setPlaceholder(ViewHolder holder) {
        // Loads the placeholder through Glide with the same rounding, so it matches real icons and
        // replaces any pending request on this ImageView.
        Glide.with(context)
                .load(R.drawable.ic_big_placeholder)
                .centerCrop()
                .bitmapTransform(new RoundedCornersTransformation(context, 25, 1))
                .into(holder.image);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_layover, parent, false);
        return new ViewHolder(listItem);
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Click listener.
     */
    public interface OnRecyclerItemClickListener {
        void itemClicked(Layoverinfo layoverinfo);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView date;

        public ViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.item_image);
            title = (TextView) itemView.findViewById(R.id.item_title);
            date = (TextView) itemView.findViewById(R.id.item_date);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION covers rows that are being removed or are not yet laid out. The
                    // item is read at tap time, so it reflects the current data.
                    if (view != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        Layoverinfo layover = mData.get(getAdapterPosition());
                        // A tap before setOnItemClickListener is called, or on a null item, does
                        // nothing.
                        if (mListener != null && layover != null) {
                            mListener.itemClicked(layover);
                        }
                    }
                }
            });

        }
    }
}
