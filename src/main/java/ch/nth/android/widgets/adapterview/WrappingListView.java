/*
 * ListView that, when expanded, measures itself to the full height of its content instead of
 * scrolling inside the height its parent offers. The expanded flag is read from the list_expanded
 * styleable attribute at construction, can be changed with setExpanded, and is checked on every
 * measure pass.
 */
package ch.nth.android.widgets.adapterview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

import ch.nth.android.widgets.R;

public class WrappingListView extends ListView {

    boolean     mExpanded   = false;


    public WrappingListView(Context context) {
        this(context, null);
    }


    public WrappingListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }


    public WrappingListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        
        // defStyle is passed as the default style attribute, so a theme style can also set
        // list_expanded; the TypedArray is recycled right after reading.
        TypedArray a    = context.obtainStyledAttributes(attrs, R.styleable.WrappingAdapterView, defStyle, 0);
        setExpanded(a.getBoolean(R.styleable.WrappingAdapterView_list_expanded, false));
        a.recycle();
    }


    public boolean isExpanded(){
        return mExpanded;
    }


    public void setExpanded(boolean pExpanded) {
        mExpanded = pExpanded;
    }


    @Override
    public void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec){

        if (isExpanded()){

            // Makes the ListView expanding infinitely,
            // so it's never more high than its content
            int heightSpec  = MeasureSpec.makeMeasureSpec((1 << 24) - 1, MeasureSpec.AT_MOST);
            // The limit built above is (1 << 24) - 1 = 16777215 pixels, so under AT_MOST the list
            // can take as much height as its content needs.
            super.onMeasure(pWidthMeasureSpec, heightSpec);

            // Updates layout's height to fit content
            ViewGroup.LayoutParams params   = getLayoutParams();
            // Writing the measured height into the layout params makes later layout passes keep
            // that height; getLayoutParams() must not be null here, so the view needs layout
            // params before it is measured expanded.
            params.height                   = getMeasuredHeight();

        } else {
            // Not expanded: the parent's height spec is used as given, so the list scrolls inside
            // it.
            super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
        }

    }

}
