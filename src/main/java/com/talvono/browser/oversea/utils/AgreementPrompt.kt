package com.talvono.browser.oversea.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.UserAgreementAdapter
import com.selverel.browser.lite.R

/**
 * The first-run prompt: the user agreement and privacy policy text with Agree and Disagree.
 * It can only be left through one of the two buttons.
 */
class AgreementPrompt : DialogFragment() {

    private var onAccept: (() -> Unit)? = null
    private var onDecline: (() -> Unit)? = null

    init {
        isCancelable = false
    }

    fun onResult(accept: () -> Unit, decline: () -> Unit) {
        onAccept = accept
        onDecline = decline
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_agreement_prompt, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.content).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = UserAgreementAdapter()
        }
        view.findViewById<Button>(R.id.agree).setOnClickListener {
            dismiss()
            onAccept?.invoke()
        }
        view.findViewById<Button>(R.id.disagree).setOnClickListener {
            dismiss()
            onDecline?.invoke()
        }
    }
}
