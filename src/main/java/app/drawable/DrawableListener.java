/*
 * Callbacks for the stages of a drawable load; each defaults to a no-op, so implementers override
 * only what they need.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface DrawableListener {

    default void onLoadStarted(@Nullable Drawable placeholder) {

    }

    default void onLoadFailed(@Nullable Drawable errorDrawable) {

    }

    default void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
