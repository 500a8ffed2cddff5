/*
 * Holds an immutable width and height with value equality and prints them as "WxH". ANY is the
 * Integer.MAX_VALUE by Integer.MAX_VALUE size that prints and parses as "any", and the nested
 * parser turns such strings back into sizes.
 */
package ui.geometry;

import runtime.Intrinsics;

import java.util.List;

public final class ViewSize {

    public static final ViewSize ANY = new ViewSize(Integer.MAX_VALUE, Integer.MAX_VALUE);

    public final int width;
    public final int height;

    public ViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.height) + (Integer.hashCode(this.width) * 31);
    }

    @Override
    public final String toString() {
        // Compared by value, so any size with both fields at Integer.MAX_VALUE prints "any", not
        // only the ANY instance.
        if (Intrinsics.a(this, ANY)) {
            return "any";
        }
        StringBuilder s = new StringBuilder();
        s.append(this.width).append('x').append(this.height);
        return s.toString();
    }

    @Override public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ViewSize)) {
            return false;
        }

        ViewSize viewSize = (ViewSize) obj;
        return this.width == viewSize.width && this.height == viewSize.height;
    }

    public static final class SizeParser {
        // Accepts "any" or "<width>x<height>"; anything else yields null.
        public static ViewSize parse(String raw) {
            Intrinsics.f(raw, "raw");
            if (Intrinsics.a(raw, "any")) {
                return ANY;
            }
            List parts = kotlin.text.b_2.S0(raw, new String[]{"x"}, 0, 6);
            // Exactly two pieces are required; non-numeric pieces give null through the caught
            // exception, while signed numbers such as "-3" parse.
            if (parts.size() != 2) {
                return null;
            }
            try {
                return new ViewSize(Integer.parseInt((String) parts.get(0)), Integer.parseInt((String) parts.get(1)));
            } catch (NumberFormatException unused) {
                return null;
            }
        }
    }
}
