package app.update2;

import androidx.lifecycle.l0_2;

import common.ViewBindings;

import java.text.NumberFormat;

public final class TextCleaner {
    public static final NumberFormat percentFormat;

    static {
        NumberFormat percentInstance = NumberFormat.getPercentInstance();
        percentInstance.setMaximumFractionDigits(0);
        percentFormat = percentInstance;
    }

    // Strips surrounding whitespace, then rebuilds the text line by line.
    public static final String normalizeText(String str) {
        if (str == null) {
            str = "";
        } else if (!ViewBindings.isEmpty(str)) {
            int length = str.length();
            if (length != 0) {
                int begin;
                for (begin = 0; begin != length && Character.isWhitespace(str.charAt(begin)); begin++) {
                }
                str = str.substring(begin);
            }
            if (str != null) {
                int end = str.length();
                if (end != 0) {
                    for (; end != 0 && Character.isWhitespace(str.charAt(end - 1)); end--) {
                    }
                    str = str.substring(0, end);
                }
            }
        }
        if (ViewBindings.isEmpty(str)) {
            return "";
        }
        if (ViewBindings.isEmpty(str) || ViewBindings.isEmpty("\n")) {
            return l0_2.b("", str);
        }
        int indexOf = str.indexOf("\n", 0);
        if (indexOf == -1) {
            return l0_2.b("", str);
        }
        StringBuilder sb = new StringBuilder(str.length());
        int remaining = -1;
        int start = 0;
        do {
            sb.append((CharSequence) str, start, indexOf);
            sb.append("\n");
            start = indexOf + 1;
            if (--remaining == 0) {
                break;
            }
            indexOf = str.indexOf("\n", start);
        } while (indexOf != -1);
        sb.append((CharSequence) str, start, str.length());
        return l0_2.b("", sb.toString());
    }
}
