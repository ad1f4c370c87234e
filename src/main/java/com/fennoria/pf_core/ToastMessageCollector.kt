/*
 * Shows each emitted string as a short toast; requireContext throws if the fragment is detached
 * when a value arrives.
 */
package com.fennoria.pf_core

import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

class ToastMessageCollector(private val fragment: PagerFragmentImpl) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        Toast.makeText(fragment.requireContext(), value, Toast.LENGTH_SHORT).show()
    }
}
