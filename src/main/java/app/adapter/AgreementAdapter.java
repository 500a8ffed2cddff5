/*
 * Shows one row whose TextView holds the user-agreement text, with links built from string
 * resources and the agreement and privacy URLs in settings. The RecyclerView is stored when the
 * adapter is attached, and every context lookup during binding goes through requireContext, so
 * binding must come after onAttachedToRecyclerView. Binding casts the adapter to
 * UserAgreementAdapter and the holder to its Holder, so any other pairing throws
 * ClassCastException.
 */
package app.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TypedViewBinding;

import com.talvono.browser.oversea.ext.BrowserExtensionsKt;
import com.selverel.browser.lite.R;

import kotlin.jvm.internal.Intrinsics;

import app.prefs2.AgreementSpanBuilder;

public abstract class AgreementAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * The binding path casts this to String, so a non-null value of another type throws there.
     */
    public T text;
    public RecyclerView recyclerView;

    /**
     * Throws until onAttachedToRecyclerView has stored the RecyclerView.
     */
    public final Context requireContext() {
        View view1 = recyclerView;
        if (view1 == null) {
            throw new IllegalStateException("Please get it after onAttachedToRecyclerView()".toString());
        }
        Context context = view1.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return context;
    }

    @Override
    public final int getItemCount() {
        // Fixed at one, so the position passed to onBindViewHolder can only be 0.
        return 1;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Kept so requireContext, and therefore binding, can reach the view's context.
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        AgreementAdapter adapter = (UserAgreementAdapter) this;
        UserAgreementAdapter.Holder agreementHolder = (UserAgreementAdapter.Holder) holder;
        String text = (String) this.text;
        TypedViewBinding binding = agreementHolder.binding;
        TextView textView = (TextView) binding.view;
        Context context = adapter.requireContext();
        String content = adapter.requireContext().getString(R.string.lite_user_agreement_content);
        Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
        String agreementLink = adapter.requireContext().getString(R.string.lite_user_agreement2);
        Intrinsics.checkNotNullExpressionValue(agreementLink, "getString(...)");
        String privacyLink = adapter.requireContext().getString(R.string.lite_privacy_policy2);
        Intrinsics.checkNotNullExpressionValue(privacyLink, "getString(...)");
        String agreementTitle = adapter.requireContext().getString(R.string.lite_user_agreement);
        Intrinsics.checkNotNullExpressionValue(agreementTitle, "getString(...)");
        String privacyTitle = adapter.requireContext().getString(R.string.lite_privacy_policy);
        Intrinsics.checkNotNullExpressionValue(privacyTitle, "getString(...)");
        // The two URLs are read from settings at bind time, so a changed URL shows only after a
        // rebind.
        textView.setText(AgreementSpanBuilder.buildAgreementSpans(context, content, agreementLink, privacyLink, agreementTitle, privacyTitle,
                BrowserExtensionsKt.settings(adapter.requireContext()).getUserAgreementUrl(),
                BrowserExtensionsKt.settings(adapter.requireContext()).getPrivacyPolicyUrl()));
        ((TextView) binding.view).setMovementMethod(LinkMovementMethod.getInstance());
    }
}
