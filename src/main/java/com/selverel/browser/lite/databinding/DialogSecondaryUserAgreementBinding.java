package com.selverel.browser.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.selverel.browser.lite.R;

/**
 * View binding of layout dialog_secondary_user_agreement.
 */
public final class DialogSecondaryUserAgreementBinding implements ViewBinding {
    public final LinearLayout root;
    public final ScrollView scrollView;
    public final TextView content;
    public final Button positive;
    public final Button negative;

    private DialogSecondaryUserAgreementBinding(LinearLayout root, ScrollView scrollView, TextView content, Button positive, Button negative) {
        this.root = root;
        this.scrollView = scrollView;
        this.content = content;
        this.positive = positive;
        this.negative = negative;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogSecondaryUserAgreementBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_secondary_user_agreement, null, false);
        return new DialogSecondaryUserAgreementBinding((LinearLayout) root, root.findViewById(R.id.scrollView),
                root.findViewById(R.id.content), root.findViewById(R.id.positive), root.findViewById(R.id.negative));
    }
}
