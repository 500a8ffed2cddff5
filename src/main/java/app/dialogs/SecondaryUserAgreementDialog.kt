/*
 * Shows a bottom dialog with agreement text and two tappable links that the user must answer with
 * one of its buttons. It cannot be cancelled or dragged away. Its width follows the shorter screen
 * edge. In portrait it sits above the bottom edge; in landscape it is centred both ways.
 */
package app.dialogs

import android.content.res.Resources
import android.text.method.LinkMovementMethod
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.prefs2.AgreementSpanBuilder
import app.ui.dialog.BaseBottomDialog
import app.utils.dpToPx
import com.talvono.browser.oversea.ext.settings
import com.selverel.browser.lite.R
import com.selverel.browser.lite.databinding.DialogSecondaryUserAgreementBinding

class SecondaryUserAgreementDialog(activity: FragmentActivity) : BaseBottomDialog(activity, R.style.SecondaryUserAgreementDialogStyle) {
    var onPositive: (() -> Unit)? = null
    var onNegative: (() -> Unit)? = null

    /**
     * Inflated without a parent, so its root has no layout params until `setContentView` attaches
     * it.
     */
    val binding = DialogSecondaryUserAgreementBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        // Must follow `setContentView`, because `updateLayoutParams` casts the root's layout
        // params, which are null before the root is attached.
        updateLayoutParams()
        // Together with the next line, this blocks back press, outside touch and swipe-down, so
        // the dialog closes only through its buttons.
        setCancelable(false)
        behavior.isDraggable = false
        with(context) {
            binding.content.text = AgreementSpanBuilder.buildAgreementSpans(this,
                getString(R.string.information_content2),
                getString(R.string.user_agreement),
                getString(R.string.privacy_policy),
                getString(R.string.user_agreement),
                getString(R.string.privacy_policy),
                settings().userAgreementUrl,
                settings().privacyPolicyUrl)
            // Clickable spans respond to taps only with this movement method.
            binding.content.movementMethod = LinkMovementMethod.getInstance()
        }
        // The negative button goes through DialogActionListener action 0, which runs onNegative and then
        // dismisses.
        binding.positive.setOnClickListener(DialogActionListener(1, this@SecondaryUserAgreementDialog))
        binding.negative.setOnClickListener(DialogActionListener(0, this@SecondaryUserAgreementDialog))
    }

    fun updateLayoutParams() {
        (binding.root.layoutParams as FrameLayout.LayoutParams).also {
            // On a 1080×2340 screen the shorter edge is 1080; at density 3, 24dp is 72px, giving a
            // width of 1008.
            val minEdge = minOf(
                Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels
            )
            it.width = minEdge - 24.dpToPx()
            // Portrait leaves 12dp on the bottom and both sides.
            if (Resources.getSystem().displayMetrics.widthPixels < Resources.getSystem().displayMetrics.heightPixels) {
                it.bottomMargin = 12.dpToPx()
                it.rightMargin = 12.dpToPx()
                it.leftMargin = 12.dpToPx()
                binding.root.layoutParams = it
            } else {
                // Landscape centres horizontally: at 2340 wide with width 1008, each side gets
                // (2340 − 1008) / 2 = 666.
                val horizontalMargin =
                    (Resources.getSystem().displayMetrics.widthPixels - it.width) / 2
                it.rightMargin = horizontalMargin
                it.leftMargin = horizontalMargin
                val heightPixels = Resources.getSystem().displayMetrics.heightPixels
                binding.run {
                    // Center the dialog vertically once the content has been measured
                    scrollView.post {
                        it.topMargin = (heightPixels - root.height) / 2
                        root.layoutParams = it
                    }
                }
            }
        }
    }
}
