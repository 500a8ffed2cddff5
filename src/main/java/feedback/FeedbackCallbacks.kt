package feedback

import java.util.concurrent.Callable

/**
 * What the feedback SDK calls once its page opened; nothing further to do.
 */
class FeedbackSuccessCallback : Callable<Any?> {
    override fun call(): Any? = null
}

/**
 * What the feedback SDK calls when its page could not open; nothing further to do.
 */
class FeedbackFailureCallback : Callable<Any?> {
    override fun call(): Any? = null
}
