/*
 * Strips every character outside the allowed set from each edit before it enters the text field.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps account names to ASCII letters, digits and the characters an e-mail address needs.
 */
public class BJMInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                    || c == '@' || c == '.' || c == '_' || c == '-') {
                kept.append(c);
            }
        }
        // Returning null keeps the edit as it came when nothing was removed; otherwise the kept
        // characters replace it, so pasting "a b!" inserts "ab".
        return kept.length() == end - start ? null : kept.toString();
    }
}
