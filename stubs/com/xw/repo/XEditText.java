// Stand-in for XEditText (com.xw.repo, 1.x API): an EditText that shows its input in groups,
// e.g. pattern {3,4,4} with separator " " shows "138 0013 8000". Input beyond the pattern's
// total length is dropped. getText() keeps the separators.
package com.xw.repo;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class XEditText extends EditText {

    private String separator = "";
    private int[] pattern;
    private boolean formatting;

    public XEditText(Context context) {
        super(context);
        addTextChangedListener(new Grouper());
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new Grouper());
    }

    public void setSeparator(String separator) {
        this.separator = separator == null ? "" : separator;
        regroup();
    }

    public void setPattern(int[] pattern) {
        this.pattern = pattern;
        regroup();
    }

    /** Sets the text, grouped by the pattern, with the cursor at the end. */
    public void setTextToSeparate(CharSequence text) {
        setText(text);
        setSelection(getText().length());
    }

    private void regroup() {
        Editable text = getText();
        if (text != null) {
            format(text);
        }
    }

    private void format(Editable s) {
        if (formatting || pattern == null || pattern.length == 0 || separator.isEmpty()) {
            return;
        }
        String current = s.toString();
        int cursor = Selection.getSelectionEnd(s);
        if (cursor < 0 || cursor > current.length()) {
            cursor = current.length();
        }
        // Characters before the cursor, not counting separators.
        int rawBeforeCursor = current.substring(0, cursor).replace(separator, "").length();
        String raw = current.replace(separator, "");
        int total = 0;
        for (int size : pattern) {
            total += size;
        }
        if (raw.length() > total) {
            raw = raw.substring(0, total);
        }
        StringBuilder grouped = new StringBuilder();
        // The cursor goes right after the same character as before, ahead of any separator.
        int newCursor = 0;
        int groupIndex = 0;
        int groupEnd = pattern[0];
        for (int i = 0; i < raw.length(); i++) {
            if (i == groupEnd) {
                grouped.append(separator);
                groupIndex++;
                groupEnd += pattern[groupIndex];
            }
            grouped.append(raw.charAt(i));
            if (i + 1 == rawBeforeCursor) {
                newCursor = grouped.length();
            }
        }
        if (rawBeforeCursor >= raw.length()) {
            newCursor = grouped.length();
        }
        if (grouped.toString().equals(current)) {
            return;
        }
        formatting = true;
        try {
            s.replace(0, s.length(), grouped);
            Selection.setSelection(s, Math.min(newCursor, s.length()));
        } finally {
            formatting = false;
        }
    }

    private class Grouper implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            format(s);
        }
    }
}
