package com.talvono.browser.oversea.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util2.setActionBarTitle
import com.selverel.browser.lite.R

/**
 * Sign-in: the account service is not part of this build, so the screen says so and signs nobody in.
 */
class LoginFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            id = R.id.sign_in_unavailable
            setPadding(48, 48, 48, 48)
            setText(R.string.preferences_sign_in_unavailable)
        }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.preferences_sign_in))
    }
}
