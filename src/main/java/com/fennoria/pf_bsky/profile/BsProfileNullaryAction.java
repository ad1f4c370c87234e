/*
 * Runs one of four no-argument actions on a stored target, chosen by variant. The actions are a
 * profile pin click, a channel reload, a gallery image message for a Uri, and a call to H on an
 * n2_2 target.
 */
package com.fennoria.pf_bsky.profile;

import android.net.Uri;

import com.fennoria.pf_fediverse.mky_channels.MkyChannelsViewModel;
import com.fennoria.publish_common.picker.MediaPicker;

import i1.n2_2;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

// One lambda class shared by several call sites; variant picks the target.
public final class BsProfileNullaryAction
implements Function0 {
    public final int variant;
    public final Object target;

    public BsProfileNullaryAction(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return BsProfileScreenKt.onPinClick((BsProfileViewModel)this.target);
            case 1:
                return MkyChannelsViewModel.reloadAction((MkyChannelsViewModel)this.target);
            case 2:
                return MediaPicker.selectedGalleryImageMessage((Uri)this.target);
            default:
                ((n2_2)this.target).H();
                // Returns Unit after calling H, because H's own result is not passed back.
                return Unit.INSTANCE;
        }
    }
}
