package com.fennoria

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the CreationExtras from the given producer, or the activity's defaults when there are none.
 */
class ViewModelCreationExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val componentHelper: ComponentActivity
): () -> CreationExtras {

    /**
     * A missing producer and a producer that returns null both fall back to the activity's default
     * extras.
     */
    override fun invoke(): CreationExtras {
        val extr = extrasProducer?.invoke()
        return if (extr != null) {
            extr
        } else {
            componentHelper.defaultViewModelCreationExtras
        }
    }

}
