/*
 * Callable wrapper that passes the given PermissionRequest, unchanged, to the fragment's
 * showRationaleForExternalStorage each time it is invoked.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

import permissions.dispatcher.PermissionRequest

internal class ShowRationaleForExternalStorageRef(
    private val fragment: TimelineFragment
) : (PermissionRequest) -> Unit {
    override fun invoke(p1: PermissionRequest) {
        fragment.showRationaleForExternalStorage(p1)
    }
}
