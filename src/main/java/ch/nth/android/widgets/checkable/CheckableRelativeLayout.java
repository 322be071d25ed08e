/*
 * Relative layout that acts as a Checkable by forwarding isChecked, setChecked and toggle to the
 * first direct child that implements Checkable. That child is looked up once, in onFinishInflate,
 * so children added later from code are never picked up. With no such child, isChecked returns
 * false and the other two calls do nothing.
 */
package ch.nth.android.widgets.checkable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    private Checkable  mCheckableChild;


    @SuppressLint("NewApi") public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public CheckableRelativeLayout(Context context) {
        super(context);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Only direct children are scanned, in index order, and break keeps the first match: with
        // children TextView, CheckBox, RadioButton the CheckBox is chosen.
        int len = getChildCount();
        for (int i = 0; i < len; i++) {
            final View v = getChildAt(i);
            if (v instanceof Checkable) {
                mCheckableChild = (Checkable) v;
                break;
            }
        }
    }


    @Override
    public boolean isChecked() {
        return mCheckableChild != null ? mCheckableChild.isChecked() : false;
    }


    @Override
    public void setChecked(boolean pChecked) {
        if (mCheckableChild != null){
            mCheckableChild.setChecked(pChecked);
        }
    }


    @Override
    public void toggle() {
        if (mCheckableChild != null){
            mCheckableChild.toggle();
        }
    }

}
