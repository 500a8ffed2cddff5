package app.about;

import java.util.Comparator;
import java.util.Locale;

/**
 * Comparator for sorting libraries by name alphabetically, independent of the case.
 */

public final class LibraryNameComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T s1, T s2) {
        String name = ((LibraryInfo) s1).name;
        // Locale.ROOT keeps lowercasing identical whatever the device locale, e.g. under Turkish.
        Locale locale = Locale.ROOT;
        return name.toLowerCase(locale).compareTo(((LibraryInfo) s2).name.toLowerCase(locale));
    }
}
