/*
 * Checks three widgets built in code on a bare activity. A WrappingListView with list_expanded set
 * takes the full height of its 30 rows into its layout params, while a plain one keeps the given
 * height. A CheckableLinearLayout with a CheckBox child passes its checked state to the child. A
 * font name that names no asset leaves TypefaceTextView with the default typeface.
 */
package ch.nth.android.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import ch.nth.android.widgets.adapterview.WrappingListView;
import ch.nth.android.widgets.checkable.CheckableLinearLayout;
import ch.nth.android.widgets.typeface.TypefaceTextView;
import ch.nth.android.widgets.typeface.util.Typefaces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The widgets library: typeface attribute, wrapping lists and checkable layouts. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void wrappingListShowsAllRowsCheckableToggleAndMissingFontsKeepTheDefault() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The list_expanded attribute set to "true" is what makes this list report itself
        // expanded.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.list_expanded, "true").build();
        WrappingListView list = new WrappingListView(activity, attrs);
        assertTrue(list.isExpanded());
        // styled by the theme's list view style, as a ListView from a layout is
        assertNotNull(list.getDivider());
        String[] rows = new String[30];
        java.util.Arrays.fill(rows, "row");
        WrappingListView plain = new WrappingListView(activity);
        int[] heights = new int[2];
        int i = 0;
        // Both lists get the same 30 rows and 300 by 100 layout params, and are measured with at
        // most 100 pixels of height. The expanded list must write its measured height into its
        // layout params, and that height must exceed 100. The plain list's layout params must stay
        // at 100.
        for (WrappingListView each : new WrappingListView[] {list, plain}) {
            each.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
            new FrameLayout(activity).addView(each, new FrameLayout.LayoutParams(300, 100));
            each.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
            heights[i++] = each.getLayoutParams().height;
        }
        assertEquals(list.getMeasuredHeight(), heights[0]);
        assertTrue(heights[0] > 100);
        assertEquals(100, heights[1]);

        android.widget.CheckBox box = new android.widget.CheckBox(activity);
        // The anonymous subclass adds the CheckBox and then calls onFinishInflate itself. A toggle
        // must then check both the child and the row, and setChecked(false) must clear the row.
        CheckableLinearLayout row = new CheckableLinearLayout(activity) {
            {
                // as inflated with its checkable child
                addView(box);
                onFinishInflate();
            }
        };
        row.toggle();
        assertTrue(box.isChecked());
        assertTrue(row.isChecked());
        row.setChecked(false);
        assertFalse(row.isChecked());

        AttributeSet font = Robolectric.buildAttributeSet().addAttribute(R.attr.fontName, "Missing.ttf").build();
        // getCustomFontPath returns the fontName attribute unchanged. Typefaces.get gives null for
        // that missing asset, and the text view built with it must keep the same typeface as one
        // built without the attribute.
        assertEquals("Missing.ttf", Typefaces.getCustomFontPath(activity, font));
        TypefaceTextView text = new TypefaceTextView(activity, font);
        assertNull(Typefaces.get(activity, "Missing.ttf"));
        assertEquals(new TypefaceTextView(activity).getTypeface(), text.getTypeface());
    }
}
