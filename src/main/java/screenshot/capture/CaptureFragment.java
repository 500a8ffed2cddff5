/*
 * Declares what a screenshot page offers: save and file lookup as suspending calls, taking a
 * Continuation when called from Java, plus a refresh.
 */
package screenshot.capture;

import androidx.annotation.NonNull;

import java.io.File;

import kotlin.coroutines.Continuation;

public interface CaptureFragment {

	Object save(@NonNull Continuation<? super Boolean> continuation);

	Object getCaptureFile(@NonNull Continuation<? super File> continuation);

	void refreshCapture();
}
