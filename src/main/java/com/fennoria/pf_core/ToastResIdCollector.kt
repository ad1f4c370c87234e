/*
 * Shows each emitted string resource id as a short toast; requireContext throws if the fragment is
 * detached.
 */
package com.fennoria.pf_core

import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

class ToastResIdCollector(private val fragment: PagerFragmentImpl) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        Toast.makeText(fragment.requireContext(), value, Toast.LENGTH_SHORT).show()
    }
}
