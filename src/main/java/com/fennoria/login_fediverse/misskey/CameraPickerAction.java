/*
 * Defers one call on a String. Kind 0 passes the text to
 * MkyOAuthActivityViewModel.wrapMiAuthToken, and every other kind passes it to
 * CameraPicker.videoCopiedMessage; invoke returns that result.
 */
package com.fennoria.login_fediverse.misskey;

import com.fennoria.publish_common.picker.CameraPicker;

import kotlin.jvm.functions.Function0;

// Function adapter; kind selects the call target.
public final class CameraPickerAction implements Function0 {
    public final int kind;

    public final String text;

    /**
     * The text is passed on exactly as stored, null included.
     */
    public CameraPickerAction(String receiver, int kind) {
        this.kind = kind;
        this.text = receiver;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MkyOAuthActivityViewModel.wrapMiAuthToken(text);
            default:
                return CameraPicker.videoCopiedMessage(text);
        }
    }
}
