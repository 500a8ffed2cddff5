/*
 * Static helpers with no shared state, so they can be called in any order. They read the display
 * and orientation fields of a web app manifest from JSON, and they turn colors, JSON path stacks
 * and symbol names into strings. They also step arithmetic progressions, copy and free native byte
 * buffers, group animators, and push ancestor elevation into elevated backgrounds. Only a few
 * methods call each other: joinPath escapes through escapeIdentifier, foldPrefixedTypes falls back
 * on isNullableVariant, and applyElevation hands matching backgrounds to updateShadowOffset.
 */
package ui.geometry;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import sqlite.SupportSQLiteOpenHelper;

import downloads.DownloadSorter;

import app.places.RequestSigner;

import common.Suppliers;

import ffi.NativeBuffer;

import util.Log2;

import runtime.Intrinsics;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import mozilla.appservices.remotetabs.InternalException;
import mozilla.components.concept.engine.manifest.WebAppManifest;

import org.json.JSONObject;

import names.SymbolName;

import ranges.IndexIterator;
import ranges.IndexProgression;

import renderer.KeywordStrings;

import strings.StringFunctions;
import strings.TextCharsets;

import viewsupport.ViewAnimatorHandle;
import viewsupport.ViewHelper;

import ui.elevation.ElevationOverlay;

import material.AlternateDownloadSorter;
import material.DefaultDownloadSorter;
import material.ElevatedDrawable;

public final class AppUtils implements SupportSQLiteOpenHelper.Factory, Suppliers.LongSupplier {
    /**
     * Each known display name maps to its mode; an absent key or any other value falls through the
     * chain to BROWSER, the same result as "browser".
     */
    public static final WebAppManifest.DisplayMode parseDisplayMode(JSONObject json) {
        String string = json.optString("display");
        return Intrinsics.a(string, "browser") ? WebAppManifest.DisplayMode.BROWSER : Intrinsics.a(string, "fullscreen") ? WebAppManifest.DisplayMode.FULLSCREEN : Intrinsics.a(string, "standalone") ? WebAppManifest.DisplayMode.STANDALONE : Intrinsics.a(string, "minimal-ui") ? WebAppManifest.DisplayMode.MINIMAL_UI : WebAppManifest.DisplayMode.BROWSER;
    }

    /**
     * Tries eight orientation names in turn; a value matching none of them, an absent key
     * included, ends in ANY.
     */
    public static final WebAppManifest.Orientation parseOrientation(JSONObject json) {
        String string = json.optString("orientation");
        return Intrinsics.a(string, "any") ? WebAppManifest.Orientation.ANY : Intrinsics.a(string, "natural") ? WebAppManifest.Orientation.NATURAL : Intrinsics.a(string, "landscape") ? WebAppManifest.Orientation.LANDSCAPE : Intrinsics.a(string, "portrait") ? WebAppManifest.Orientation.PORTRAIT : Intrinsics.a(string, "portrait-primary") ? WebAppManifest.Orientation.PORTRAIT_PRIMARY : Intrinsics.a(string, "portrait-secondary") ? WebAppManifest.Orientation.PORTRAIT_SECONDARY : Intrinsics.a(string, "landscape-primary") ? WebAppManifest.Orientation.LANDSCAPE_PRIMARY : Intrinsics.a(string, "landscape-secondary") ? WebAppManifest.Orientation.LANDSCAPE_SECONDARY : WebAppManifest.Orientation.ANY;
    }

    /**
     * A null color gives null; otherwise 16777215 masks off the top byte before "#%06X" formats
     * the low 24 bits, so 0xFF3366CC becomes "#3366CC".
     */
    public static final String formatColor(Integer color) {
        if (color != null) {
            return RequestSigner.format(new Object[]{Integer.valueOf(color.intValue() & 16777215)}, 1, "#%06X", "format(format, *args)");
        }
        return null;
    }

    /**
     * Only kind 1 selects AlternateDownloadSorter; 0 and every other value, negatives included,
     * get a new DefaultDownloadSorter.
     */
    public static DownloadSorter createHandler(int kind) {
        if (kind == 0) {
            return new DefaultDownloadSorter();
        }
        if (kind != 1) {
            return new DefaultDownloadSorter();
        }
        return new AlternateDownloadSorter();
    }

    /**
     * Reads the first stackSize entries of three parallel arrays, each at least that long. Scopes
     * 1 and 2 add "[index]", scopes 3 to 5 add "." and the name (a lone dot when it is null), and
     * other scopes add nothing. For example, scopes {1, 3}, pathIndices {2, 0} and pathNames
     * {null, "id"} give "$[2].id", and stackSize 0 gives "$".
     */
    public static String buildJsonPath(int stackSize, int[] scopes, String[] pathNames, int[] pathIndices) {
        StringBuilder builder = new StringBuilder("$");
        for (int i = 0; i < stackSize; i++) {
            int scope = scopes[i];
            if (scope != 1 && scope != 2) {
                if (scope == 3 || scope == 4 || scope == 5) {
                    builder.append('.');
                    String name = pathNames[i];
                    if (name != null) {
                        builder.append(name);
                    }
                }
            } else {
                builder.append('[');
                builder.append(pathIndices[i]);
                builder.append(']');
            }
        }
        return builder.toString();
    }

    // Last element reached when stepping from start towards end by step.
    public static final int wrapIndex(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                // Java's % keeps the dividend's sign, so each remainder here and below is shifted
                // by step into 0..step-1.
                int endMod = end % step;
                if (endMod < 0) {
                    endMod += step;
                }
                int startMod = start % step;
                if (startMod < 0) {
                    startMod += step;
                }
                int diff = (endMod - startMod) % step;
                if (diff < 0) {
                    diff += step;
                }
                // End is pulled back by the gap between the residues so it lands on start,
                // start+step, and so on. For example, start 0, end 10, step 3 gives endMod 1,
                // startMod 0, diff 1, so 9.
                return end - diff;
            }
            // When start >= end there is nothing to step over, so end is returned as given, as
            // with the negative step and start <= end below.
            return end;
        } else if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        } else if (start <= end) {
            return end;
        } else {
            int negatedStep = -step;
            int startMod = start % negatedStep;
            if (startMod < 0) {
                startMod += negatedStep;
            }
            int endMod = end % negatedStep;
            if (endMod < 0) {
                endMod += negatedStep;
            }
            int diff = (startMod - endMod) % negatedStep;
            if (diff < 0) {
                diff += negatedStep;
            }
            // Mirror of the forward case: start 10, end 0, step -3 gives startMod 1, endMod 0,
            // diff 1, so 1, the last of 10, 7, 4, 1.
            return end + diff;
        }
    }

    /**
     * Copies exactly value.len bytes out of the buffer view and decodes them as UTF-8. The finally
     * block frees the native memory whether decoding succeeds or throws, so value must not be used
     * afterwards.
     */
    public static String decodeUtf8(NativeBuffer.ByValue value) throws InternalException {
        Intrinsics.f(value, "value");
        try {
            byte[] bytes = new byte[value.len];
            ByteBuffer buffer = value.asByteBuffer();
            Intrinsics.c(buffer);
            buffer.get(bytes);
            return new String(bytes, TextCharsets.UTF_8);
        } finally {
            NativeBuffer.Allocator.free(value);
        }
    }

    /**
     * The span is the largest start delay plus duration: animators with (delay 100, duration 200)
     * and (delay 0, duration 250) give 300, and an empty list gives 0.
     */
    public static void playAnimatorsTogether(AnimatorSet animatorSet, ArrayList list) {
        int size = list.size();
        long totalDuration = 0;
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) list.get(i);
            totalDuration = Math.max(totalDuration, animator.getStartDelay() + animator.getDuration());
        }
        // An empty animator spanning the whole set keeps its total duration.
        ValueAnimator placeholder = ValueAnimator.ofInt(0, 0);
        placeholder.setDuration(totalDuration);
        // Goes into the caller's own list at index 0, so that list is changed before being handed
        // to playTogether.
        list.add(0, placeholder);
        animatorSet.playTogether(list);
    }

    /**
     * Returns null for a special name, an identifier that lacks prefix or is exactly prefix, or a
     * lowercase ASCII letter right after prefix ('{' follows 'z'). Bit 4 of flags asks for
     * stripping and lowering; bit 8 discards addPrefix.
     */
    public static SymbolName toPropertyName(SymbolName methodName, String prefix, String addPrefix, int flags) {
        boolean removePrefix;
        if ((flags & 4) != 0) {
            removePrefix = true;
        } else {
            removePrefix = false;
        }
        if ((flags & 8) != 0) {
            addPrefix = null;
        }
        if (methodName.special) {
            return null;
        }
        String identifier = methodName.getIdentifier();
        Intrinsics.e(identifier, "methodName.identifier");
        if (!StringFunctions.startsWith(identifier, prefix, false) || identifier.length() == prefix.length()) {
            return null;
        }
        char charAt = identifier.charAt(prefix.length());
        if ('a' <= charAt && charAt < '{') {
            return null;
        }
        // A surviving addPrefix wins over bit 4: addPrefix followed by the M0 result is returned
        // without the lowering or validity check below.
        if (addPrefix != null) {
            return SymbolName.identifier(addPrefix.concat(kotlin.text.b_2.M0(prefix, identifier)));
        }
        // Without bit 4 the original SymbolName object comes back unchanged.
        if (!removePrefix) {
            return methodName;
        }
        String name = kotlin.text.b_2.M0(prefix, identifier);
        if (name.length() != 0 && Log2.isUpperCaseAt(0, name)) {
            if (name.length() != 1 && Log2.isUpperCaseAt(1, name)) {
                // Lower the leading capitals, except the one that starts the next word.
                IndexIterator iterator = new IndexProgression(0, name.length() - 1, 1).iterator();
                Integer firstLowerCase = null;
                while (iterator.hasNext) {
                    Object index = iterator.next();
                    if (!Log2.isUpperCaseAt(((Number) index).intValue(), name)) {
                        firstLowerCase = (Integer) index;
                        break;
                    }
                }
                // wordStart is one before the first position isUpperCaseAt rejects, so that
                // character stays with the tail and only the head goes through toLowerCaseAscii;
                // with no rejected position the whole name is lowered.
                if (firstLowerCase != null) {
                    int wordStart = firstLowerCase.intValue() - 1;
                    String head = name.substring(0, wordStart);
                    Intrinsics.e(head, "this as java.lang.String…ing(startIndex, endIndex)");
                    String loweredHead = Log2.toLowerCaseAscii(head);
                    String tail = name.substring(wordStart);
                    Intrinsics.e(tail, "this as java.lang.String).substring(startIndex)");
                    name = loweredHead.concat(tail);
                } else {
                    name = Log2.toLowerCaseAscii(name);
                }
            } else if (name.length() != 0) {
                char first = name.charAt(0);
                // A single leading 'A'..'Z' character ('[' follows 'Z') is lowered alone, so
                // "Name" becomes "name".
                if ('A' <= first && first < '[') {
                    char lowerCase = Character.toLowerCase(first);
                    String rest = name.substring(1);
                    Intrinsics.e(rest, "this as java.lang.String).substring(startIndex)");
                    name = lowerCase + rest;
                }
            }
        }
        // Lowered or untouched, the name must still pass isValidIdentifier, otherwise the result
        // is null.
        if (SymbolName.isValidIdentifier(name)) {
            return SymbolName.identifier(name);
        }
        return null;
    }

    // Wraps keywords and names with characters other than letters, digits and '_' in backticks.
    public static final String escapeIdentifier(SymbolName symbolName) {
        Intrinsics.f(symbolName, "<this>");
        String text = symbolName.asString();
        Intrinsics.e(text, "asString()");
        // A name in KEYWORDS skips the scan and is always quoted. Other names stay bare only if
        // every character is a letter, digit or '_', so "foo_1" is kept and "my-name" becomes
        // "`my-name`".
        if (!KeywordStrings.KEYWORDS.contains(text)) {
            boolean plain = true;
            for (int i = 0; i < text.length(); i++) {
                char charAt = text.charAt(i);
                if (!Character.isLetterOrDigit(charAt) && charAt != '_') {
                    plain = false;
                    break;
                }
            }
            if (plain) {
                String result = symbolName.asString();
                Intrinsics.e(result, "asString()");
                return result;
            }
        }
        String escaped = symbolName.asString();
        Intrinsics.e(escaped, "asString()");
        return "`".concat(escaped) + "`";
    }

    /**
     * Puts "." between escaped names, so "a" and "b c" give "a.`b c`". An empty list yields "",
     * and a non-SymbolName element makes the cast throw.
     */
    public static final String joinPath(List list) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            SymbolName symbolName = (SymbolName) iterator.next();
            if (builder.length() > 0) {
                builder.append(".");
            }
            builder.append(escapeIdentifier(symbolName));
        }
        String result = builder.toString();
        Intrinsics.e(result, "StringBuilder().apply(builderAction).toString()");
        return result;
    }

    /**
     * Both prefixes must match, or the result is null. Equal remainders give foldedPrefix plus the
     * lower remainder, and remainders accepted by isNullableVariant get "!" appended. For example,
     * "p.T" with "p." and "q.T?" with "q." under folded prefix "r." leave "T" and "T?", giving
     * "r.T!".
     */
    public static final String foldPrefixedTypes(String lowerRendered, String lowerPrefix, String upperRendered, String upperPrefix, String foldedPrefix) {
        Intrinsics.f(lowerRendered, "lowerRendered");
        Intrinsics.f(lowerPrefix, "lowerPrefix");
        Intrinsics.f(upperRendered, "upperRendered");
        Intrinsics.f(upperPrefix, "upperPrefix");
        Intrinsics.f(foldedPrefix, "foldedPrefix");
        if (StringFunctions.startsWith(lowerRendered, lowerPrefix, false) && StringFunctions.startsWith(upperRendered, upperPrefix, false)) {
            String lowerRest = lowerRendered.substring(lowerPrefix.length());
            Intrinsics.e(lowerRest, "this as java.lang.String).substring(startIndex)");
            String upperRest = upperRendered.substring(upperPrefix.length());
            Intrinsics.e(upperRest, "this as java.lang.String).substring(startIndex)");
            String folded = foldedPrefix.concat(lowerRest);
            if (Intrinsics.a(lowerRest, upperRest)) {
                return folded;
            }
            if (isNullableVariant(lowerRest, upperRest)) {
                return folded + "!";
            }
        }
        return null;
    }

    /**
     * Shifts by 0.5 toward the sign, then the int cast truncates toward zero, so 2.5 gives 3, -2.5
     * gives -3 and 2.4 gives 2.
     */
    public static int roundHalfAway(float f) {
        return f < 0.0f ? (int) (f - 0.5f) : (int) (f + 0.5f);
    }

    /**
     * A background that is not an ElevatedDrawable, null included, leaves the view untouched.
     */
    public static void applyElevation(View view) {
        Drawable background = view.getBackground();
        ElevatedDrawable drawable = background instanceof ElevatedDrawable ? (ElevatedDrawable) background : null;
        if (drawable != null) {
            updateShadowOffset(view, drawable);
        }
    }

    public static void updateShadowOffset(View view, ElevatedDrawable drawable) {
        ElevationOverlay elevationOverlay = drawable.state.elevationOverlay;
        if (elevationOverlay != null && elevationOverlay.enabled) {
            // Sum of the elevations of all ancestor views.
            float elevation = 0.0f;
            // Adds each parent's elevation only while parents are Views; the first non-View parent
            // ends the walk, so a detached view sums 0.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                WeakHashMap<View, ViewAnimatorHandle> weakHashMap = ViewHelper.animators;
                elevation += ViewHelper.Api21.getElevation((View) parent);
            }
            ElevatedDrawable.State state = drawable.state;
            // Stores the sum and calls updateElevation only when it differs from the stored value,
            // so unchanged ancestors skip that call.
            if (state.parentElevation != elevation) {
                state.parentElevation = elevation;
                drawable.updateElevation();
            }
        }
    }

    /**
     * An empty array sums to 0; totals past Integer.MAX_VALUE wrap around as int arithmetic does.
     */
    public static int sum(int[] values) {
        int total = 0;
        for (int value : values) {
            total += value;
        }
        return total;
    }

    /**
     * Passing false loads the class without running its static initializers; only
     * ClassNotFoundException becomes null, and other loading errors propagate.
     */
    public static final Class loadClassOrNull(ClassLoader classLoader, String fqName) {
        Intrinsics.f(classLoader, "<this>");
        Intrinsics.f(fqName, "fqName");
        try {
            return Class.forName(fqName, false, classLoader);
        } catch (ClassNotFoundException unused) {
            return null;
        }
    }

    /**
     * True in three cases: lower equals upper after replace swaps "?" for "", upper ends in "?"
     * and equals lower plus "?" (as "T" and "T?"), or upper is "(lower)?".
     */
    public static final boolean isNullableVariant(String lower, String upper) {
        Intrinsics.f(lower, "lower");
        Intrinsics.f(upper, "upper");
        if (Intrinsics.a(lower, StringFunctions.replace(upper, "?", "")) || (StringFunctions.endsWith(upper, "?", false) && Intrinsics.a(lower.concat("?"), upper)) || Intrinsics.a("(" + lower + ")?", upper)) {
            return true;
        }
        return false;
    }

    // 0..14 and 16 map to the following number; everything else, 15 included, maps to 0.
    public static int nextId(int index) {
        if (index != 16) {
            switch (index) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 3;
                case 3:
                    return 4;
                case 4:
                    return 5;
                case 5:
                    return 6;
                case 6:
                    return 7;
                case 7:
                    return 8;
                case 8:
                    return 9;
                case 9:
                    return 10;
                case 10:
                    return 11;
                case 11:
                    return 12;
                case 12:
                    return 13;
                case 13:
                    return 14;
                case 14:
                    return 15;
                default:
                    return 0;
            }
        } else {
            return 17;
        }
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // A new framework helper is built from the configuration's fields on every call; none is
        // cached.
        return new FrameworkSQLiteOpenHelper(configuration.context, configuration.name, configuration.callback, configuration.useNoBackupDirectory, configuration.allowDataLossOnRecovery);
    }

    @Override
    public long getAsLong() {
        return 0L;
    }
}
