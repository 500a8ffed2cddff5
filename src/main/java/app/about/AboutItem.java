/*
 * Immutable value pairing an about-screen entry type with a title resource id. Equality and
 * hashing use both fields, so two items with the same type and title are interchangeable in list
 * diffing.
 */
package app.about;

import com.talvono.browser.oversea.settings.about.AboutItemType;

public final class AboutItem {

    public final AboutItemType type;

    public final int titleRes;

    public AboutItem(AboutItemType type, int titleRes) {
        this.type = type;
        this.titleRes = titleRes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AboutItem)) return false;

        AboutItem that = (AboutItem) o;

        if (this.type != that.type) return false;
        return titleRes == that.titleRes;
    }

    @Override
    public final int hashCode() {
        int result = type.hashCode();
        // Standard 31-multiplier combination: a type hash of 7 and a title of 5 give 31*7 + 5 =
        // 222.
        result = 31 * result + titleRes;
        return result;
    }

    @Override
    public final String toString() {
        return "AboutItem(" +
                "type=" + type +
                ", title=" + titleRes +
                ")";
    }
}
