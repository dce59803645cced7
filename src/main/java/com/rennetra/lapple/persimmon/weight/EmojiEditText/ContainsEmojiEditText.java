/*
 * An edit text that strips characters matching isEmojiCharacter from every insertion through a
 * single input filter. Clean input is accepted untouched, and any other input is replaced by its
 * kept characters.
 */
package com.rennetra.lapple.persimmon.weight.EmojiEditText;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * 禁止输入表情的输入框: characters outside the Basic Multilingual Plane (emoji, surrogate pairs)
 * and the symbol blocks emoji come from are dropped as they are typed or pasted.
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context) {
        this(context, null);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFilters replaces the whole filter array, so this is the only filter unless more are
        // set later.
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean dropped = false;
                // Only the inserted range start..end is examined; text already in dest is not.
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isEmojiCharacter(c)) {
                        dropped = true;
                    } else {
                        kept.append(c);
                    }
                }
                // Null tells the framework to keep the source unchanged, spans included. Example:
                // typing "a😀" inserts three chars, and both surrogate halves are dropped, leaving
                // "a".
                return dropped ? kept.toString() : null;
            }
        }});
    }

    private static boolean isEmojiCharacter(char c) {
        // The check works on single UTF-16 chars, so any character above the Basic Multilingual
        // Plane is caught through its surrogate halves.
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0xFE0F || c == 0x200D;
    }
}
