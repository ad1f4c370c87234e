/*
 * Callable wrapper that forwards to the fragment's showNeverAskForExternalStorage each time it is
 * invoked.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

internal class ShowNeverAskForExternalStorageRef(
    private val fragment: TimelineFragment
) : () -> Unit {
    override fun invoke() {
        fragment.showNeverAskForExternalStorage()
    }
}
