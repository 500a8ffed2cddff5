/*
 * Holds five fixed arrays of resource attribute identifiers, one per group named by each field.
 * The class has no methods, so the position of each value matters only to code that indexes into
 * these arrays.
 */
package app.resource.ids;

public final class AttrIds {

    public static final int[] toolbarAttrs = {
        16842960,
        2130969004,
        2130969067,
        2130969080,
        2130969298,
        2130969601,
        2130969602,
        2130969603,
        2130969604,
        2130969605,
        2130969658
    };

    public static final int[] buttonAttrs = {
        16842755,
        16843245,
        2130968652,
        2130969553,
    };

    public static final int[] editTextAttrs = {
        16844014,
        2130968582,
        2130969466,
        2130970015,
    };

    public static final int[] dividerAttrs = {
            2130969747
    };

    public static final int[] textAppearanceAttrs = {
            16842753,
            16842960,
            2130969664
    };
}
