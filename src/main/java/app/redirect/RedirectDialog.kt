/*
 * Shows the redirect prompt as a full-width dialog at the bottom of the screen and routes its two
 * tap targets to the base fragment's onLeave and onStay. onCreateView inflates the layout and
 * fills binding, which onViewCreated then reads to choose between a title-plus-message layout and
 * a single message line, and onDestroyView clears it. onStart runs once the dialog window exists
 * and reshapes that window.
 */
package app.redirect

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.selverel.browser.lite.R

import mozilla.components.feature.app.links.RedirectDialogFragment

import app.ui.binding.RedirectDialogBinding

class RedirectDialog : RedirectDialogFragment() {
    /**
     * Set only between onCreateView and onDestroyView; the !! uses in onViewCreated rely on that
     * order.
     */
    private var binding: RedirectDialogBinding?= null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_browser_redirect, container, false)
        // Every child is required; the first one missing is reported by its resource name.
        var missingId = R.id.button
        val button = view.findViewById<TextView>(R.id.button)
        if (button != null) {
            missingId = R.id.close_icon
            val closeIcon = view.findViewById<ImageView>(R.id.close_icon)
            if (closeIcon != null) {
                missingId = R.id.content_layout
                val contentLayout = view.findViewById<ConstraintLayout>(R.id.content_layout)
                if (contentLayout != null) {
                    missingId = R.id.main_text
                    val mainText = view.findViewById<TextView>(R.id.main_text)
                    if (mainText != null) {
                        missingId = R.id.sub_text
                        val subText = view.findViewById<TextView>(R.id.sub_text)
                        if (subText != null) {
                            missingId = R.id.text
                            val text = view.findViewById<TextView>(R.id.text)
                            if (text != null) {
                                // The cast requires the layout's root to be a ConstraintLayout;
                                // any other root throws ClassCastException before binding is set.
                                val root = view as ConstraintLayout
                                binding = RedirectDialogBinding(
                                    root,
                                    button,
                                    closeIcon,
                                    contentLayout,
                                    mainText,
                                    subText,
                                    text
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the last ID checked, so if close_icon is absent the message names
        // close_icon rather than button.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        binding = null
    }

    override fun createDialog(): Dialog {
        // A plain Dialog with no title bar, so only the inflated layout is shown.
        return Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    /**
     * Defines a look and behaviour of the elements in this dialog.
     * 定义此对话框中元素的外观和行为。
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            attributes?.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
            }?.let { attributes = it }
            // A transparent window background means only the layout's own drawing shows, not the
            // default window background.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt also yields 0 when the key is absent, so a missing title and an explicit 0 both
        // take the single-line path.
        val titleResId = arguments?.getInt(KEY_TITLE_TEXT) ?: DEFAULT_VALUE
        val message = arguments?.getString(KEY_MESSAGE_STRING, "")

        if (titleResId == DEFAULT_VALUE) {
            binding!!.run {
                text.visibility = View.VISIBLE
                text.text = message
            }
        } else {
            binding!!.run {
                mainText.visibility = View.VISIBLE
                subText.visibility = View.VISIBLE
                mainText.setText(titleResId)
                subText.text = message
            }
        }
        // Tapping the content counts as leaving and the close icon as staying; each callback runs
        // before dismiss.
        binding!!.contentLayout.setOnClickListener {
            onLeave()
            dismiss()
        }
        binding!!.closeIcon.setOnClickListener {
            onStay()
            dismiss()
        }
    }

    companion object {
        private const val KEY_TITLE_TEXT = "KEY_TITLE_TEXT"
        private const val KEY_MESSAGE_STRING = "KEY_MESSAGE_STRING"
        /**
         * 0 is never a valid resource ID, so it can mark the absence of a title.
         */
        private const val DEFAULT_VALUE = 0
    }
}
