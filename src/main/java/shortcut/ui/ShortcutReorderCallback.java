/*
 * Lets the shortcut list drive ItemTouchHelper drags through caller-supplied functions.
 * flagsProvider gives a row's drag flags from its adapter position, swapCheck decides a move from
 * the dragged and target positions, and clearCallback runs when interaction with a row ends. The
 * Intrinsics checks throw as soon as a null argument arrives, before any function is called.
 */
package shortcut.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Works like NewsTabReorderCallback, except clearCallback is required and is invoked after every
 * call to clearView().
 */
public final class ShortcutReorderCallback extends ItemTouchHelper.Callback {

	public final Function1<Integer, Integer> flagsProvider;

	public final Function2<Integer, Integer, Boolean> swapCheck;

	public final Function0<Unit> clearCallback;

	/** @noinspection unchecked*/
	public ShortcutReorderCallback(
		Function1<? super Integer, Integer> flagsProvider,
		Function2<? super Integer, ? super Integer, Boolean> swapCheck,
		Function0<Unit> clearCallback) {
		// The casts only drop the wildcards, and with generics erased they do nothing at runtime.
		this.flagsProvider = (Function1<Integer, Integer>) flagsProvider;
		this.swapCheck = (Function2<Integer, Integer, Boolean>) swapCheck;
		this.clearCallback = clearCallback;
	}

	@Override
	public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
		Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
		Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
		super.clearView(recyclerView, viewHolder);
		// clearCallback must be non-null because it is invoked without a check, after super.clearView has
		// run.
		clearCallback.invoke();
	}

	@Override
	public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
		Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
		Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
		// The result of flagsProvider is passed as the drag flags, with no swipe flags.
		return ItemTouchHelper.Callback.makeMovementFlags(flagsProvider.invoke(viewHolder.getBindingAdapterPosition()), 0);
	}

	@Override
	public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
					 @NonNull RecyclerView.ViewHolder target) {
		Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
		Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
		// swapCheck's answer goes back to ItemTouchHelper as whether the row moved. Either
		// position may be RecyclerView.NO_POSITION (-1) and is passed on as is.
		return swapCheck.invoke(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
	}

	@Override
	public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
		// Only the argument check runs here, because getMovementFlags returns zero swipe flags and
		// so swipes are never enabled.
		Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
	}
}
