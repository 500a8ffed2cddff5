/*
 * Adapts ItemTouchHelper drag callbacks to two Kotlin functions supplied by the caller, so the
 * list owner decides which rows may be dragged and whether a move is accepted. getMovementFlags
 * asks flagsProvider for a row's flags by adapter position, and onMove hands the dragged and
 * target positions to swapCheck.
 */
package news.settings;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NewsTabReorderCallback extends ItemTouchHelper.Callback {

	public final Function1<Integer, Integer> flagsProvider;

	public final Function2<Integer, Integer, Boolean> swapCheck;

	public final Function0<Unit> clearCallback;

	/** @noinspection unchecked*/
	public NewsTabReorderCallback(
		Function1<? super Integer, Integer> flagsProvider,
		Function2<? super Integer, ? super Integer, Boolean> swapCheck) {
		// The casts only drop the wildcards, and since generics are erased they change nothing at
		// runtime.
		this.flagsProvider = (Function1<Integer, Integer>) flagsProvider;
		this.swapCheck = (Function2<Integer, Integer, Boolean>) swapCheck;
		// This constructor leaves clearCallback null, so the null check in clearView() keeps it from being
		// invoked.
		this.clearCallback = null;
	}

	@Override
	public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);
		if (clearCallback != null) {
			clearCallback.invoke();
		}
	}

	@Override
	public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
		// The result of flagsProvider is passed as the drag flags, with no swipe flags.
		return ItemTouchHelper.Callback.makeMovementFlags(flagsProvider.invoke(viewHolder.getBindingAdapterPosition()), 0);
	}

	@Override
	public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
					 @NonNull RecyclerView.ViewHolder target) {
		// The Boolean from swapCheck goes back to ItemTouchHelper as whether the row moved.
		// Positions come from getBindingAdapterPosition, can be RecyclerView.NO_POSITION (-1), and
		// are passed on unchanged.
		return swapCheck.invoke(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
	}

	/**
	 * Left empty because getMovementFlags returns no swipe flags, so no swipe is started.
	 */
	@Override
	public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

	}
}
