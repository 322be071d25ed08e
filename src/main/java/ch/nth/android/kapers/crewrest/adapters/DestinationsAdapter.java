/*
 * RecyclerView adapter for a single-choice list of destination names. setData copies a set into a
 * list and records the checked index, and binding marks that row as checked. Row clicks report the
 * name, not the position, to an optional listener.
 */
package ch.nth.android.kapers.crewrest.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import ch.nth.android.kapers.R;

import java.util.ArrayList;
import java.util.Set;

public class DestinationsAdapter extends RecyclerView.Adapter<DestinationsAdapter.ViewHolder>  {

    private OnRecyclerItemClickListener mListener;

    private ArrayList<String> mData = new ArrayList<>();
    /**
     * Position in mData of the checked row; the default of -1 checks none, and nothing in this
     * adapter changes it when a row is clicked.
     */
    int selected = -1;

    /**
     * A null set is ignored and keeps the old data and selection; otherwise the list order is the
     * set's iteration order, which the selected index must match.
     */
    public void setData(Set<String> items, int selected) {
        if (items != null) {
            mData = new ArrayList<>(items);
            this.selected = selected;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public DestinationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_destination, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(DestinationsAdapter.ViewHolder holder, int position) {
        String item = getItem(position);

        // Empty or null names show blank text, and their checked state is not set here.
        if(!TextUtils.isEmpty(item)) {
            holder.title.setText(item);
            holder.title.setChecked(position == selected);
        } else {
            holder.title.setText("");
        }

    }

    /**
     * Non-static so the click handler can read the adapter's mData and mListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CheckedTextView title;

        public ViewHolder(View itemView) {
            super(itemView);

            title = (CheckedTextView) itemView.findViewById(R.id.item_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the row is not bound to a
                    // current item, so such clicks are dropped.
                    if (v != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        int pos = getAdapterPosition();
                        String item = mData.get(pos);
                        if (mListener != null && item != null) {
                            mListener.itemClicked(item);
                        }
                    }
                }
            });

        }
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    public interface OnRecyclerItemClickListener {
        void itemClicked(String item);
    }

}
