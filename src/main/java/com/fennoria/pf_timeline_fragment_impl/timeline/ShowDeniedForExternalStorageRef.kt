/*
 * Callable wrapper that forwards to the fragment's showDeniedForExternalStorage each time it is
 * invoked.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

internal class ShowDeniedForExternalStorageRef(
    private val fragment: TimelineFragment
) : () -> Unit {
    override fun invoke() {
        fragment.showDeniedForExternalStorage()
    }
}
