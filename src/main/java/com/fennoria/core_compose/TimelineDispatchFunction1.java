/*
 * A one-argument callback that pairs a stored target with the call's argument for one of four
 * static helpers chosen by $arity. The helpers cover appending emoji text parts, mapping tab
 * records, creating a crop image view and starting a zoom state, and the target and argument are
 * cast per branch.
 */
package com.fennoria.core_compose;

import android.content.Context;

import com.fennoria.db.TabRecordQueries;
import com.fennoria.image_crop.ImageCropScreenKt;
import com.fennoria.image_crop.ImageCropViewModel;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.ui_core.lazy_column.ZoomState;

import k3.b_2;

import kotlin.jvm.functions.Function1;

import ua.c_2;

public final class TimelineDispatchFunction1 implements Function1 {
    public final int $arity;
    public final Object target;
    
    public TimelineDispatchFunction1(final Object target, final int $arity) {
        this.$arity = $arity;
        this.target = target;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.$arity) {
            // Reached for $arity values other than 0, 1 and 2, for example 3; the target must then
            // be a ZoomState and the argument a BsTimelineViewModel.UiState.
            default: {
                return BsTimelineScreenListenerImpl.startZoomingState((ZoomState)this.target, (BsTimelineViewModel.UiState)o);
            }
            case 0: {
                return TPComposeEmojiUtil.appendTextPart((b_2.b_3)this.target, (String)o);
            }
            case 1: {
                return TabRecordQueries.mapTabRecordsByTargetUserId((kq.s_2)this.target, (c_2)o);
            }
            case 2: {
                return ImageCropScreenKt.createCropImageView((ImageCropViewModel)this.target, (Context)o);
            }
        }
    }
}
