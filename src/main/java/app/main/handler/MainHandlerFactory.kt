/*
 * Builds an asynchronous Handler on a given Looper. It uses the public createAsync factory on API
 * 28 and later, a hidden constructor on older releases, and a plain Handler when that constructor
 * is absent. It calls this once at object initialisation to create the main-thread dispatcher.
 */
package app.main.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import java.lang.reflect.Constructor

object MainHandlerFactory {

    /**
     * Creates an asynchronous Handler for the looper. Before API 28 the hidden
     * (Looper, Callback, boolean) constructor is used when it exists.
     */
    fun createMainHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            // createAsync is static, so null is passed as the receiver.
            return method.invoke(null, looper) as Handler
        }
        val ctor: Constructor<Handler>
        try {
            ctor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        // Passing true marks the handler asynchronous, and the null callback leaves message
        // handling to the Handler itself.
        return ctor.newInstance(looper, null, true)
    }

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Evaluated once when the object is initialised; runCatching turns any failure from the
     * reflection or the wrapping call into a null dispatcher.
     */
    private val mainDispatcher = runCatching {
        kotlinx.coroutines.android.a_2(createMainHandler(Looper.getMainLooper()))
    }.getOrNull()
}
