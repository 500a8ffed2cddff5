/*
 * Records, as five immutable flags, which parts of a bookmark item changed: title, URL, selection,
 * mode and icon. Two payloads are equal only when all five flags match. The no-argument
 * constructor marks every part as changed.
 */
package app.bookmarks;

public final class BookmarkPayload {

    public final boolean titleChanged;

    public final boolean urlChanged;

    public final boolean selectedChanged;

    public final boolean modeChanged;

    public final boolean iconChanged;

    /**
     * All five flags are true, so a consumer treats every part as changed.
     */
    public BookmarkPayload() {
        this(true, true, true, true, true);
    }

    public BookmarkPayload(final boolean titleChanged, final boolean urlChanged, final boolean selectedChanged, final boolean modeChanged, final boolean iconChanged) {
        this.titleChanged = titleChanged;
        this.urlChanged = urlChanged;
        this.selectedChanged = selectedChanged;
        this.modeChanged = modeChanged;
        this.iconChanged = iconChanged;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BookmarkPayload)) {
            return false;
        }
        final BookmarkPayload that = (BookmarkPayload) o;
        // Flags are compared in declaration order, and the method returns false at the first one
        // that differs.
        if (titleChanged != that.titleChanged) {
            return false;
        }
        if (urlChanged != that.urlChanged) {
            return false;
        }
        if (selectedChanged != that.selectedChanged) {
            return false;
        }
        if (modeChanged != that.modeChanged) {
            return false;
        }
        return iconChanged == that.iconChanged;
    }

    @Override
    public int hashCode() {
        // This gives the same result as the usual fold t*31^4 + u*31^3 + s*31^2 + m*31 + i, where
        // each Boolean hash is 1231 for true and 1237 for false. The first flag is multiplied by
        // 31 in the second step and again at its end.
        int result = Boolean.hashCode(titleChanged);
        result = (Boolean.hashCode(urlChanged) + result * 31) * 31;
        result = (Boolean.hashCode(selectedChanged) + result) * 31;
        result = (Boolean.hashCode(modeChanged) + result) * 31;
        return Boolean.hashCode(iconChanged) + result;
    }

    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder("BookmarkPayload(");
        stringBuilder.append("titleChanged=");
        stringBuilder.append(titleChanged);
        stringBuilder.append(", urlChanged=");
        stringBuilder.append(urlChanged);
        stringBuilder.append(", selectedChanged=");
        stringBuilder.append(selectedChanged);
        stringBuilder.append(", modeChanged=");
        stringBuilder.append(modeChanged);
        stringBuilder.append(", iconChanged=");
        stringBuilder.append(iconChanged);
        stringBuilder.append(")");

        return stringBuilder.toString();
    }
}
