/*
 * Resolves MkyTimelineViewModel through Koin each time it is invoked: it asks the owner producer
 * for a ViewModelStore, picks creation extras, takes the fragment's Koin scope and passes all of
 * these to resolveViewModel.
 */
package com.fennoria.pf_fediverse.mky_timeline

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

/**
 * ViewModel を委譲するデリゲート
 */
class MkyTimelineViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: ParametersDefinition?
) : Function0<MkyTimelineViewModel> {
    override fun invoke(): MkyTimelineViewModel {
        val owner = ownerProducer().viewModelStore
        // Extras from extrasProducer win; if it is null or returns null, the fragment's default
        // extras are used.
        val creationExtras = extrasProducer?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            MkyTimelineViewModel::class, owner, extras = creationExtras, qualifier = qualifier, scope = scope, parameters = parameters
        )
    }
}
