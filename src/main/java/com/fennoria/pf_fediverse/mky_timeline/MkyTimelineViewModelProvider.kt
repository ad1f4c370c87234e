package com.fennoria.pf_fediverse.mky_timeline

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.gms.measurement.internal.w1_2

/**
 * ViewModel を委譲するデリゲート
 */
class MkyTimelineViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: ot.a_2?,
    private val ownerProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: (() -> a6.a_2?)?,
    private val parameters: Function0<*>?
) : Function0<MkyTimelineViewModel> {
    override fun invoke(): MkyTimelineViewModel {
        val owner = ownerProducer().viewModelStore
        // Extras given by the producer take precedence; the fragment's default extras are used
        // only when none are given or the producer yields null.
        val creationExtras = extrasProducer?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        // The scope comes from the fragment, even if ownerProducer returns some other owner.
        val scope = w1_2.b(fragment)
        return tt.a_2.a(
            MkyTimelineViewModel::class, owner, creationExtras, qualifier, scope, parameters
        )
    }
}
