/*
 * Supplies ViewModel creation extras for a fragment, using the caller's producer when it yields a
 * value and otherwise the host activity's defaults.
 */
package com.fennoria.custom_emoji_picker

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The activity defaults apply when the producer is null or returns null; requireActivity
        // throws if the fragment is not attached.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
