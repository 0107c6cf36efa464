// Stand-in for com.github.pinball83.maskededittext.MaskedEditText (masked-edittext, not served by
// any registry): an EditText that shows its mask (e.g. "+7 (***) ***-**-**") with the typed
// digits filling the notMaskedSymbol places in order ('_' for places not yet filled).
package com.github.pinball83.maskededittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class MaskedEditText extends AppCompatEditText {
    private static final char EMPTY_PLACE = '_';

    private final StringBuilder digits = new StringBuilder();
    private String mask;
    private char symbol = '*';
    private int places;
    private boolean selfChange;
    private int removedDigits;

    public MaskedEditText(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /** The typed digits only ("" when none); the plain text when there is no mask. */
    public String getUnmaskedText() {
        if (mask == null) {
            Editable text = getText();
            return text == null ? "" : text.toString();
        }
        return digits.toString();
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaskedEditText, defStyleAttr, 0);
        String maskAttr = a.getString(R.styleable.MaskedEditText_mask);
        String symbolAttr = a.getString(R.styleable.MaskedEditText_notMaskedSymbol);
        a.recycle();
        if (symbolAttr != null && symbolAttr.length() > 0) {
            symbol = symbolAttr.charAt(0);
        }
        if (maskAttr == null || maskAttr.isEmpty()) {
            return;
        }
        mask = maskAttr;
        for (int i = 0; i < mask.length(); i++) {
            if (mask.charAt(i) == symbol) {
                places++;
            }
        }
        addTextChangedListener(new MaskWatcher());
        CharSequence initial = getText();
        setText(initial == null ? "" : initial.toString());
    }

    /** True when the text has the mask's length and its fixed characters. */
    private boolean isMasked(CharSequence text) {
        if (text.length() != mask.length()) {
            return false;
        }
        for (int i = 0; i < mask.length(); i++) {
            if (mask.charAt(i) != symbol && mask.charAt(i) != text.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private void appendDigits(CharSequence added) {
        boolean masked = isMasked(added);
        for (int i = 0; i < added.length() && digits.length() < places; i++) {
            char c = added.charAt(i);
            if (Character.isDigit(c) && (!masked || mask.charAt(i) == symbol)) {
                digits.append(c);
            }
        }
    }

    private class MaskWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (selfChange || count == 0) {
                removedDigits = 0;
                return;
            }
            if (!isMasked(s)) {
                removedDigits = count;
                return;
            }
            int found = 0;
            for (int i = start; i < start + count; i++) {
                if (mask.charAt(i) == symbol && Character.isDigit(s.charAt(i))) {
                    found++;
                }
            }
            removedDigits = Math.max(1, found);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (selfChange) {
                return;
            }
            digits.setLength(Math.max(0, digits.length() - removedDigits));
            removedDigits = 0;
            if (count > 0) {
                appendDigits(s.subSequence(start, start + count));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (selfChange) {
                return;
            }
            StringBuilder shown = new StringBuilder(mask.length());
            int next = 0;
            int cursor = -1;
            for (int i = 0; i < mask.length(); i++) {
                char m = mask.charAt(i);
                if (m != symbol) {
                    shown.append(m);
                } else if (next < digits.length()) {
                    shown.append(digits.charAt(next++));
                    cursor = i + 1;
                } else {
                    if (cursor < 0) {
                        cursor = i;
                    }
                    shown.append(EMPTY_PLACE);
                }
            }
            selfChange = true;
            try {
                if (!shown.toString().contentEquals(s)) {
                    s.replace(0, s.length(), shown);
                }
                Selection.setSelection(s, cursor < 0 ? s.length() : Math.min(cursor, s.length()));
            } finally {
                selfChange = false;
            }
        }
    }
}
