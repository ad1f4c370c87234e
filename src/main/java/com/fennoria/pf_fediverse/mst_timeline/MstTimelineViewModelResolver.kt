/*
 * Builds the MstTimelineViewModel through Koin's resolveViewModel, using the owner's store, the
 * supplied or default creation extras and the fragment's Koin scope.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class MstTimelineViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner provider is called on each invoke, so the store comes from whatever owner it
        // returns at that moment.
        val viewModelStore = ownerProvider().viewModelStore
        // If there is no provider, or it returns null, the fragment's default creation extras are
        // used.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        val kClass = MstTimelineViewModel::class
        return resolveViewModel(
            kClass,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters
        )
    }
}
