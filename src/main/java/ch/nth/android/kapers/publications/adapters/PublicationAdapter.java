/*
 * Binds a list of publications to rows that show a name, a formatted publication date and a
 * rounded icon. setData replaces the list and redraws every row. onCreateViewHolder inflates a row
 * whose holder looks up its publication in the current list when tapped and passes it to the
 * registered listener. onBindViewHolder fills each row from getItem and falls back to empty text
 * and a placeholder image whenever a value is missing.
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
import ch.nth.android.kapers.data.model.Publication;
import ch.nth.android.kapers.utils.DateFormats;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Displays publications items which have a title, an icon and a date.
 */

public class PublicationAdapter extends RecyclerView.Adapter<PublicationAdapter.ViewHolder> {

    private static final String TAG = "PublicationAdapter";

    /**
     * Click listener for list items
     */
    private OnRecyclerItemClickListener mListener;
    /**
     * One formatter is shared by all rows and formats in the device's default locale and time
     * zone.
     */
    SimpleDateFormat sdf = new SimpleDateFormat(DateFormats.LIST_DISPLAY_FORMAT, Locale.getDefault());
    private ArrayList<? extends Publication> mData = new ArrayList<>();

    private Context context;

    public PublicationAdapter(Context context) {
        this.context = context;
        sdf.setTimeZone(TimeZone.getDefault());
    }

    /**
     * Sets data for list items
     *
     * @param data
     */
    public void setData(List<? extends Publication> data) {
        // The list is reset first so that a null argument drops the previous rows instead of
        // keeping them.
        mData = new ArrayList<>();
        // With null data the list shows no rows.
        if (data != null) {
            mData = (ArrayList<? extends Publication>) data;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply row positions, so they shift whenever the list is replaced.
        return position;
    }

    /**
     * Provides a reference to the views to be shown for each data entry.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView date;
        ImageView image;


        public ViewHolder(View v) {
            super(v);

            image = (ImageView) v.findViewById(R.id.item_image);
            title = (TextView) v.findViewById(R.id.item_title);
            date = (TextView) v.findViewById(R.id.item_date);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so the publication comes from
                    // the current list. Clicks while the row has no settled position (NO_POSITION,
                    // for example during a pending update) are ignored, as are null entries and
                    // clicks with no listener registered.
                    if (v != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        final Publication publication = mData.get(getAdapterPosition());
                        if (mListener != null && publication != null) {
                            mListener.itemClicked(publication);
                        }
                    }
                }
            });
        }

    }

    /**
     * Returns a specific data element.
     *
     * @param position
     * @return
     */
    public Publication getItem(int position) {
        return mData.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final Publication item = getItem(position);
        // Every branch below writes the title, the date and the image, because holders are
        // recycled and any view left untouched would still show the previous row's content.
        if (item != null) {
            String title = item.getName();
            if (!TextUtils.isEmpty(title)) {
                holder.title.setText(title);
            } else {
                holder.title.setText("");
            }

            Date publicationDate = item.getPublicationTime();
            if (publicationDate != null) {
                holder.date.setText(sdf.format(publicationDate));
            } else {
                holder.date.setText("");
            }

            if (item.getIcon() != null) {
                // The icon is asked for a URL with the arguments 80 and 80. A null or empty result
                // falls back to the placeholder.
                String url = item.getIcon().getBestImageUrl(context, 80, 80);
                // The image is center-cropped and given corners of radius 25 with margin 1. Both
                // the source and the transformed result are cached on disk, and the image is shown
                // with a cross-fade. The big placeholder shows while it loads.
                if (!TextUtils.isEmpty(url)) {
                    // load image
                    Glide.with(context)
                            .load(url)
                            .centerCrop()
                            .bitmapTransform(new RoundedCornersTransformation(context, 25, 1))
                            .placeholder(R.drawable.ic_big_placeholder)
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
            holder.date.setText("");
            setPlaceholder(holder);
        }

    }

    /**
     * Loading the placeholder through Glide also replaces any request still pending on this
     * recycled ImageView, so a slow earlier icon cannot land in the wrong row. The same crop and
     * corners as real icons keep all rows alike.
     */
    private void setPlaceholder(ViewHolder holder) {
        Glide.with(context)
                .load(R.drawable.ic_big_placeholder)
                .centerCrop()
                .bitmapTransform(new RoundedCornersTransformation(context, 25, 1))
                .into(holder.image);

    }

    /**
     * Create new views (invoked by the layout manager)
     */
    @Override
    public PublicationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_publication, parent, false);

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
        void itemClicked(Publication item);
    }

}
