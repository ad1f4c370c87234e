package com.fennoria

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the default ViewModelProvider.Factory of the given activity.
 */
class ViewModelFactoryLambda(
    private val componentHelper: ComponentActivity
): () -> ViewModelProvider.Factory {

    /**
     * Read on each call, so the activity's factory is only touched when a ViewModel is requested.
     */
    override fun invoke(): ViewModelProvider.Factory = componentHelper.defaultViewModelProviderFactory


}
