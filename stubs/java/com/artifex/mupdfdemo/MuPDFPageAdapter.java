/*
 * Stand-in for MuPDF's MuPDFPageAdapter (not served here): one plain view a page, labelled with
 * the page number, in place of the rendered page.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class MuPDFPageAdapter extends BaseAdapter {

    private final Context mContext;
    private final MuPDFCore mCore;

    /**
     * filePickerSupport is ignored in this stub; MuPDF's adapter passes it on to the page views it
     * creates.
     */
    public MuPDFPageAdapter(Context context, Object filePickerSupport, MuPDFCore core) {
        mContext = context;
        mCore = core;
    }

    @Override
    public int getCount() {
        return mCore.countPages();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView page = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        page.setBackgroundColor(Color.WHITE);
        page.setTextColor(Color.DKGRAY);
        page.setGravity(Gravity.CENTER);
        page.setText("Page " + (position + 1));
        return page;
    }
}
