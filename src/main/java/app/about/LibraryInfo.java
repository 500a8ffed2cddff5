/*
 * Holds a library's name and license text. Only the name is checked for null, and toString yields
 * it for list display.
 */
package app.about;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryInfo {

    public final String name;

    public final String license;

    public LibraryInfo(String name, String license) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.license = license;
    }

    @Override
    public final String toString() {
        return name;
    }
}
