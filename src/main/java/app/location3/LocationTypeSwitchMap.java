/*
 * Translates the ordinals of b.b into dense switch labels, where ordinal i maps to label i + 1 for
 * the first six constants; for example, ordinal 3 gives label 4.
 */
package app.location3;

import com.baidu.location.e.b.b;

// Maps the ordinals of the b.b enum to switch case labels.
public final class LocationTypeSwitchMap {
    /**
     * The array is sized from values() when the class loads, so any entries past the sixth stay 0
     * and match no case label.
     */
    public static final int[] $SwitchMap$com$baidu$location$e$b$b$b = new int[b.b.values().length];

    static {
        try {
            $SwitchMap$com$baidu$location$e$b$b$b[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$location$e$b$b$b[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$location$e$b$b$b[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$location$e$b$b$b[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$location$e$b$b$b[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$location$e$b$b$b[5] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
