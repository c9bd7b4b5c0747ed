/*
 * Lays out one clickable label per string in wrapping flex lines and keeps at most one child
 * selected; a tap selects its label and then passes its position and text to the listener.
 */
package io.students.langrui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import io.students.langrui.R;

/** Labels in wrapping lines, one of them selected. */
public class MultiLineChooseLayout extends FlexboxLayout {
    private onItemClickListener listener;

    public MultiLineChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setList(List<String> labels) {
        // Old labels are removed first, so calling setList again replaces the labels instead of
        // adding to them, and any earlier selection is lost.
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final int pos = i;
            TextView tv = (TextView) inflate(getContext(), R.layout.item_choose_label, null);
            tv.setText(labels.get(i));
            tv.setOnClickListener(v -> {
                setIndexItemSelected(pos);
                if (listener != null) {
                    listener.onItemClick(pos, labels.get(pos));
                }
            });
            addView(tv);
        }
    }

    /**
     * Marks only the child at index as selected; an index outside the children, e.g. -1, clears
     * every selection.
     */
    public void setIndexItemSelected(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(int position, String label);
    }
}
