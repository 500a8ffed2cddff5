/*
 * Subclasses report the item count, create and remove the item object for a position, and match a
 * view to its item; change observers register on the shared observable.
 */
package app.viewpager;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public abstract class PagerAdapter {
    public final DataSetObservable observable = new DataSetObservable();

    public abstract Object instantiateItem(@NonNull ViewGroup container, int position);

    public abstract void destroyItem(@NonNull ViewGroup container, @NonNull Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract int getCount();
}
