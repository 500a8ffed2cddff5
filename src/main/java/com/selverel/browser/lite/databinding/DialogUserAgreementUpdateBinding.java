package com.selverel.browser.lite.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout dialog_user_agreement_update.
 */
public final class DialogUserAgreementUpdateBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView agree;
    public final TextView content;
    public final TextView disagree;
    public final TextView title;

    public DialogUserAgreementUpdateBinding(ConstraintLayout root, TextView agree, TextView content, TextView disagree, TextView title) {
        this.root = root;
        this.agree = agree;
        this.content = content;
        this.disagree = disagree;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
