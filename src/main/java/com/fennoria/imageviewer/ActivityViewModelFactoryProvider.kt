/*
 * Returns a lambda that supplies the host activity's default view-model factory, looked up on each
 * call.
 */
package com.fennoria.imageviewer

import androidx.fragment.app.Fragment

internal fun ActivityViewModelFactoryProvider(fragment: Fragment) =
    { fragment.requireActivity().defaultViewModelProviderFactory }
