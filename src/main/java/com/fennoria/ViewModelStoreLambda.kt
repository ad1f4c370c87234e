package com.fennoria

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the ViewModelStore of the given activity.
 */
class ViewModelStoreLambda(
    private val componentHelper: ComponentActivity
): () -> ViewModelStore {

    /**
     * Returns the store the activity holds at the time of the call.
     */
    override fun invoke(): ViewModelStore = componentHelper.viewModelStore


}
