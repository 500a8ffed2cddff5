/*
 * Adds to the load callbacks the view that a drawable load is aimed at.
 */
package app.drawable;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewTarget<T extends View> extends DrawableListener {

    @NonNull
    T getView();
}
