/*
 * Dialog button handler that proceeds with the held permission request, whatever dialog or button
 * index triggers it.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

import android.content.DialogInterface
import permissions.dispatcher.PermissionRequest

internal class ProceedClickListener(private val request: PermissionRequest) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        request.proceed()
    }
}
