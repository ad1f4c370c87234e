/*
 * Forwards the denied-permission callback for external storage to the fragment's
 * showDeniedForExternalStorage.
 */
package com.fennoria.pf_core

private class ExternalStorageDeniedHandler(receiver: PagerFragmentImpl) : () -> Unit {
  private val receiver: PagerFragmentImpl = receiver

  override fun invoke() {
    receiver.showDeniedForExternalStorage()
  }
}
