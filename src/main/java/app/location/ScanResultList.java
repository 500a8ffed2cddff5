/*
 * Wraps one Wi-Fi scan result list together with the scan time and the moment this wrapper was
 * created. The list is sorted by signal level during construction. isRecent reports whether the
 * wrapper is under five seconds old.
 */
package app.location;

import android.net.wifi.ScanResult;

import java.util.List;

public final class ScanResultList {

    public final long scanTime;
    public final List<ScanResult> results;
    public long timestamp;
    public boolean valid;
    public boolean sorted;

    /**
     * Sorting happens in place, so the caller's list is reordered. Any exception from the sort is
     * printed, and the list stays in whatever order it reached.
     */
    public ScanResultList(long scanTime, List results) {
        timestamp = 0;
        valid = false;
        this.scanTime = scanTime;
        this.results = results;
        timestamp = System.currentTimeMillis();
        try {
            sortByLevel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final int getCount() {
        return results == null ? 0 : results.size();
    }

    public final boolean isRecent() {
        long timestamp = this.timestamp;
        // The age must be strictly between 0 and 5000 ms, so a wrapper read in the same
        // millisecond it was created is not recent.
        return System.currentTimeMillis() - timestamp > 0 && System.currentTimeMillis() - timestamp < 5000L;
    }

    // Bubble sort, strongest signal first; null entries are not moved.
    public final void sortByLevel() {
        if (getCount() < 1) {
            return;
        }
        List<ScanResult> results = this.results;
        int last = results.size() - 1;
        boolean swapped = true;
        // A pass with no swap ends the sort early. For example, levels -70, -50, -60 become -50,
        // -70, -60 and then -50, -60, -70 in the first pass.
        for (; last >= 1 && swapped; last--) {
            swapped = false;
            for (int current = 0; current < last; current++) {
                if (results.get(current) != null) {
                    int next = current + 1;
                    if (results.get(next) != null && results.get(current).level < results.get(next).level) {
                        ScanResult result = results.get(next);
                        results.set(next, results.get(current));
                        results.set(current, result);
                        swapped = true;
                    }
                }
            }
        }
    }
}
