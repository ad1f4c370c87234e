/*
 * Forwards the never-ask-again callback for external storage to the fragment's
 * showNeverAskForExternalStorage.
 */
package com.fennoria.pf_core

private class ExternalStorageNeverAskHandler(receiver: PagerFragmentImpl) : () -> Unit {
  private val receiver: PagerFragmentImpl = receiver

  override fun invoke() {
    receiver.showNeverAskForExternalStorage()
  }
}
