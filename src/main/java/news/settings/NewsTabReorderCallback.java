package news.settings;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import ef.Function0;
import ef.Function1;
import ef.Function2;

import te.Unit;

/**
 * ItemTouchHelper callback whose flags and move result come from the two supplied functions.
 */
public final class NewsTabReorderCallback extends ItemTouchHelper.Callback {

	public final Function1<Integer, Integer> flagsProvider;

	public final Function2<Integer, Integer, Boolean> swapCheck;

	public final Function0<Unit> clearCallback;

	/** @noinspection unchecked*/
	public NewsTabReorderCallback(
		Function1<? super Integer, Integer> flagsProvider,
		Function2<? super Integer, ? super Integer, Boolean> swapCheck) {
		this.flagsProvider = (Function1<Integer, Integer>) flagsProvider;
		this.swapCheck = (Function2<Integer, Integer, Boolean>) swapCheck;
		// This constructor leaves clearCallback null, so the null check in a() keeps it from being
		// invoked.
		this.clearCallback = null;
	}

	@Override
	public void a(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
		super.a(recyclerView, viewHolder);
		if (clearCallback != null) {
			clearCallback.invoke();
		}
	}

	@Override
	public int d(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
		// The result of flagsProvider is passed as the first argument of f, with 0 as the second.
		return ItemTouchHelper.Callback.f(flagsProvider.invoke(viewHolder.e()), 0);
	}

	@Override
	public boolean h(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
					 @NonNull RecyclerView.ViewHolder target) {
		// The Boolean from swapCheck is unboxed, so swapCheck must not return null.
		return swapCheck.invoke(viewHolder.e(), target.e());
	}

	@Override
	public void i(@NonNull RecyclerView.ViewHolder viewHolder) {

	}
}
