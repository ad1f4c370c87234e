/*
 * Gives a fragment its host activity's default ViewModel factory, so activity-scoped ViewModels
 * are built the activity's way.
 */
package com.fennoria.custom_emoji_picker

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws when the fragment has no attached activity.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
