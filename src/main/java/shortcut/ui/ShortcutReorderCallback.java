package shortcut.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import ef.Function0;
import ef.Function1;
import ef.Function2;

import ff.Intrinsics;

import te.Unit;

/**
 * Works like NewsTabReorderCallback, except clearCallback is required and is invoked after every
 * call to a().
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
		this.flagsProvider = (Function1<Integer, Integer>) flagsProvider;
		this.swapCheck = (Function2<Integer, Integer, Boolean>) swapCheck;
		this.clearCallback = clearCallback;
	}

	@Override
	public void a(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
		Intrinsics.f(recyclerView, "recyclerView");
		Intrinsics.f(viewHolder, "viewHolder");
		super.a(recyclerView, viewHolder);
		// clearCallback must be non-null because it is invoked without a check, after super.a has
		// run.
		clearCallback.invoke();
	}

	@Override
	public int d(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
		Intrinsics.f(recyclerView, "recyclerView");
		Intrinsics.f(viewHolder, "viewHolder");
		// The result of flagsProvider is passed as the first argument of f, with 0 as the second.
		return ItemTouchHelper.Callback.f(flagsProvider.invoke(viewHolder.e()), 0);
	}

	@Override
	public boolean h(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
					 @NonNull RecyclerView.ViewHolder target) {
		Intrinsics.f(recyclerView, "recyclerView");
		Intrinsics.f(viewHolder, "viewHolder");
		// The result of swapCheck is returned unboxed, so swapCheck must never return null.
		return swapCheck.invoke(viewHolder.e(), target.e());
	}

	@Override
	public void i(@NonNull RecyclerView.ViewHolder viewHolder) {
		Intrinsics.f(viewHolder, "viewHolder");
	}
}
