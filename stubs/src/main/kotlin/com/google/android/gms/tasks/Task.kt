// Stand-in for Play services' Task (com.google.android.gms:play-services-tasks), which the registry
// does not serve: a finished result or failure; listeners run on the main thread, as Play services'.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

fun interface OnSuccessListener<T> { fun onSuccess(result: T) }
fun interface OnFailureListener { fun onFailure(e: Exception) }
fun interface OnCompleteListener<T> { fun onComplete(task: Task<T>) }

class Task<T> private constructor(private val result: T?, val exception: Exception?) {

    val isSuccessful get() = exception == null

    private val main = Handler(Looper.getMainLooper())

    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<in T>) = apply {
        if (isSuccessful) main.post { listener.onSuccess(result as T) }
    }

    fun addOnFailureListener(listener: OnFailureListener) = apply {
        exception?.let { main.post { listener.onFailure(it) } }
    }

    fun addOnCompleteListener(listener: OnCompleteListener<T>) = apply {
        main.post { listener.onComplete(this) }
    }

    companion object {
        /** Tasks.forResult / Tasks.forException of Play services. */
        fun <T> forResult(result: T) = Task(result, null)
        fun <T> forException(e: Exception) = Task<T>(null, e)
    }
}
