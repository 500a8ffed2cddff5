/*
 * Orders string keys by the integer rank each one has in a supplied map, for use when sorting. A
 * key missing from the map gets the rank keys.length, which places it after every key whose rank
 * is below that length.
 */
package app.dialogs;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.HashMap;

/**
 * 顺序比较器
 */
public final class OrderComparator<T> implements Comparator {
    /**
     * Maps each key to its position; values are expected to be Integers because compare casts
     * them.
     */
    public final HashMap order;
    /**
     * Only the array's length is used, as the rank for keys the map does not contain.
     */
    public final String[] keys;

    public OrderComparator(HashMap order, String[] keys) {
        this.order = order;
        this.keys = keys;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        String key = (String) first;
        HashMap hashMap = this.order;
        Integer firstIndex = (Integer) hashMap.get(key);
        if (firstIndex == null) {
            // Example: with order {"a":0,"b":1} and two keys, comparing "b" to "z" gives 1 versus
            // 2, so "b" sorts first. Two unknown keys both get 2 and compare equal.
            firstIndex = Integer.valueOf(this.keys.length);
        }
        Integer secondIndex = (Integer) hashMap.get((String) second);
        if (secondIndex == null) {
            secondIndex = Integer.valueOf(this.keys.length);
        }
        // Compares the two boxed ranks as Comparables and returns negative, zero or positive
        // accordingly.
        return ComparisonsKt.compareValues(firstIndex, secondIndex);
    }
}
