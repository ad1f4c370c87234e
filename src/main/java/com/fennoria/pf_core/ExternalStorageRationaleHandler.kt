/*
 * Hands the PermissionRequest from the external storage rationale callback to the fragment, which
 * can then proceed with the request or cancel it.
 */
package com.fennoria.pf_core

import permissions.dispatcher.PermissionRequest

private class ExternalStorageRationaleHandler(receiver: PagerFragmentImpl) : (PermissionRequest) -> Unit {
  private val receiver: PagerFragmentImpl = receiver

  override fun invoke(request: PermissionRequest) {
    receiver.showRationaleForExternalStorage(request)
  }
}
