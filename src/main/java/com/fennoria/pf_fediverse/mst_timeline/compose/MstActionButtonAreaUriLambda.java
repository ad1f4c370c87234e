/*
 * Bundles two no-argument callbacks behind one class: the mode picks the handler, and the two
 * captured objects become that handler's arguments.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose;

import android.net.Uri;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.publish_common.picker.MediaPicker;

import functions.NoArgFunction;

import torvanix.api.entity.Status;

public final class MstActionButtonAreaUriLambda implements NoArgFunction {
    public final int mode;
    public final Object target;
    public final Object arg;

    public MstActionButtonAreaUriLambda(int mode, Object target, Object arg) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        // Mode 0 runs the boost-button action for the status in arg. Every other value treats
        // target as a Uri and arg as a String for the picker message.
        switch (this.mode) {
            case 0:
                return MstActionButtonAreaKt.onClickBoostButtonAction((MstTimelineScreenListener) this.target, (Status) this.arg);
            default:
                return MediaPicker.copyingImageMessage((Uri) this.target, (String) this.arg);
        }
    }
}
