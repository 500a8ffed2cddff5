package timer

import android.os.CountDownTimer
import android.view.View

/**
 * Hides a tips view when its time runs out; cancelling first keeps it shown.
 */
class TipsCountDownTimer(private val view: View, millisInFuture: Long) : CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        view.visibility = View.GONE
    }
}
