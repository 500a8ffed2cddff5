package app.about;

import androidx.activity.result.c_2;

import c0.t_2;

import java.util.Comparator;
import java.util.Locale;

/**
 * Comparator for sorting libraries by name alphabetically, independent of the case.
 */

public final class LibraryNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object s1, Object s2) {
        String name = ((LibraryInfo) s1).name;
        // Locale.ROOT keeps lowercasing identical whatever the device locale, e.g. under Turkish.
        Locale locale = Locale.ROOT;
        return t_2.f(c_2.d(locale, "ROOT", name, locale, "toLowerCase(...)"),
                c_2.d(locale, "ROOT", ((LibraryInfo) s2).name, locale, "toLowerCase(...)"));
    }
}
