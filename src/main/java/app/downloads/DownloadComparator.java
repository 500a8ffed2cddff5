/*
 * Sorts DownloadState objects by their n values, passing the second argument's n first to t_2.f so
 * the pair is compared in swapped order.
 */
package app.downloads;

import c0.t_2;

import java.util.Comparator;

import mozilla.components.browser.state.state.content.DownloadState;

public final class DownloadComparator<T> implements Comparator {
    // Descending order
    @Override
    public final int compare(Object t1, Object t2) {
        DownloadState downloadState = (DownloadState) t1;
        DownloadState downloadState2 = (DownloadState) t2;
        return t_2.f(downloadState2.n, downloadState.n);
    }
}
