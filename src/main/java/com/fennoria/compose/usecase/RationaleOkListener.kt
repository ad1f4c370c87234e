/*
 * Dialog button listener that lets the pending permission request proceed, whichever button fired
 * it.
 */
package com.fennoria.compose.usecase

import android.content.DialogInterface
import permissions.dispatcher.PermissionRequest

class RationaleOkListener(private val request: PermissionRequest) :
    (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        request.proceed()
    }
}
