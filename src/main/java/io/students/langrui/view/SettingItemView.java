/*
 * Builds a horizontal row in code from two TextViews whose texts come from the itemTitle and
 * itemTip attributes of the SettingItemView styleable. The tip view is kept in a field so the
 * setters can change its text and colour after inflation.
 */
package io.students.langrui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.students.langrui.R;

/** A settings row: a title on the left, a tip (value or hint) on the right; the row is clickable. */
public class SettingItemView extends LinearLayout {

    private final TextView tip;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The attributes are read once here and recycled right after both strings are taken.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        TextView title = new TextView(context);
        title.setText(a.getString(R.styleable.SettingItemView_itemTitle));
        tip = new TextView(context);
        tip.setText(a.getString(R.styleable.SettingItemView_itemTip));
        a.recycle();
        tip.setGravity(Gravity.END);
        tip.setTextColor(0xFF999999);
        addView(title);
        // Width 0 with weight 1 gives the tip all width the title leaves, so its END gravity puts
        // the text at the row's right edge.
        addView(tip, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setItemTip(String text) {
        tip.setText(text);
    }

    /** colorRes: a colour resource id. */
    public void setItemTipColor(int colorRes) {
        // The id is resolved through ContextCompat, so a raw ARGB value passed here would be
        // treated as a resource id.
        tip.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * The listener goes on the whole row, so a tap anywhere on it fires.
     */
    public void setOnItemClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
