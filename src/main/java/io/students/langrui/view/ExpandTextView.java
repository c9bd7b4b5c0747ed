package io.students.langrui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text folded to its max lines; a tap unfolds it and a second tap folds it again. */
public class ExpandTextView extends AppCompatTextView {

    private int foldLines = Integer.MAX_VALUE;
    private boolean open;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            open = !open;
            super.setMaxLines(open ? Integer.MAX_VALUE : foldLines);
        });
    }

    @Override
    public void setMaxLines(int maxLines) {
        foldLines = maxLines;
        super.setMaxLines(open ? Integer.MAX_VALUE : maxLines);
    }

    public void setFoldContent(String content) {
        open = false;
        super.setMaxLines(foldLines);
        setText(content);
    }
}
