/*
 * Binds push messages to rows that show the message text and its sent time, formatted with
 * LIST_DISPLAY_FORMAT. Data arrives through setData, which replaces the whole list and refreshes
 * every row. A tap on a row looks its message up by adapter position and passes it to the listener
 * set with setOnItemClickListener.
 */
package ch.nth.android.kapers.messages.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.data.model.PushMessage;
import ch.nth.android.kapers.utils.DateFormats;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PushMessagesAdapter extends RecyclerView.Adapter<PushMessagesAdapter.ViewHolder> {

    private ArrayList<? extends PushMessage> mData = new ArrayList<>();
    private OnRecyclerItemClickListener mListener;
    /**
     * One formatter is shared by every bound row, and it uses the default locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat(DateFormats.LIST_DISPLAY_FORMAT);
    private Context context;

    public PushMessagesAdapter(Context context) {
        this.context = context;
    }

    public void setData(final List<? extends PushMessage> data) {
        // Reset first, so a null argument leaves an empty list instead of the old rows.
        mData = new ArrayList<>();
        if (data != null) {
            // The given list must be an ArrayList. It is kept by reference, not copied, so later
            // changes to it show up here. A null list shows no rows.
            mData = (ArrayList<? extends PushMessage>) data;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public PushMessage getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PushMessage item = getItem(position);

        // Both texts are set on every branch because row views are recycled; leaving one untouched
        // would show a previous message's text or date.
        if (item == null) {
            holder.message.setText("");
            holder.date.setText("");
            return;
        }

        String message = item.getMessage();
        if (!TextUtils.isEmpty(message)) {
            holder.message.setText(message);
        } else {
            holder.message.setText("");
        }
        Date date = item.getTimeSent();
        if (date != null) {
            holder.date.setText(sdf.format(date));
        } else {
            holder.date.setText("");
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.list_item_push_message, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView message, date;

        public ViewHolder(View itemView) {
            super(itemView);
            message = (TextView) itemView.findViewById(R.id.item_title);
            date = (TextView) itemView.findViewById(R.id.item_date);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives NO_POSITION while the row is being removed or the
                    // data has changed without a new layout yet, so such a click is dropped rather
                    // than reading a wrong index.
                    if(v!= null && getAdapterPosition() != RecyclerView.NO_POSITION){
                        PushMessage item = mData.get(getAdapterPosition());

                        // A null entry or a missing listener makes the tap do nothing.
                        if(mListener != null && item != null)
                            mListener.itemClicked(item);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(final OnRecyclerItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnRecyclerItemClickListener {
        /**
         * Receives only non-null messages, because the click handler checks the entry before
         * calling.
         */
        void itemClicked(@NonNull final PushMessage item);
    }
}
