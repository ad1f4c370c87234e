/*
 * Builds one of two error messages for a captured exception: kind 0 asks MisskeyPublishViewModel
 * for the media-editing message, and any other kind asks EditFileDownloader2 for the download
 * message.
 */
package com.fennoria.publish_mky.cmp;

import com.fennoria.publish_mst.downloader.EditFileDownloader2;

public final class MisskeyErrorResultAction implements kq.a_2 {
    public final Exception error;
    public final int kind;

    public MisskeyErrorResultAction(int i, Exception exc) {
        this.kind = i;
        this.error = exc;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MisskeyPublishViewModel.editMediaErrorMessage(this.error);
            // Every non-zero kind lands here, so kind 1 and kind -1 both give the download
            // message.
            default:
                return EditFileDownloader2.createDownloadErrorMessage(this.error);
        }
    }
}
