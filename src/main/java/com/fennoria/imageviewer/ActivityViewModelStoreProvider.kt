/*
 * Returns a lambda that supplies the host activity's view-model store, looked up on each call.
 */
package com.fennoria.imageviewer

import androidx.fragment.app.Fragment

internal fun ActivityViewModelStoreProvider(fragment: Fragment) =
    { fragment.requireActivity().viewModelStore }
