/*
 * Dialog button listener that cancels the pending permission request, whichever button fired it.
 */
package com.fennoria.compose.usecase

import android.content.DialogInterface
import permissions.dispatcher.PermissionRequest

class RationaleCancelListener(private val request: PermissionRequest) :
    (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        request.cancel()
    }
}
