/*
 * A function object that returns the given activity's default view-model creation extras, read
 * anew each time it is invoked.
 */
package com.talvono.browser.oversea

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
