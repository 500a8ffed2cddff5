/*
 * Orders download states newest first by comparing their created times with the arguments swapped.
 */
package app.download.sort;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import mozilla.components.browser.state.state.content.DownloadState;

/**
 * Sorts download states in descending order.
 */
public final class DownloadStateComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Swapping the arguments reverses the natural order, so a time of 200 sorts before 100.
        return ComparisonsKt.compareValues(((DownloadState) obj2).getCreatedTime(), ((DownloadState) obj).getCreatedTime());
    }
}
