/*
 * A one-argument function whose behaviour is fixed at construction: the selector chooses among six
 * static handlers, and each call passes the bound $arg1 together with the call's own argument,
 * each cast to the handler's parameter types. The handler's result is returned unchanged, so the
 * caller sees whatever the chosen handler produces.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.core_fediverse.listdata.RawDataRepositoryEx_misskeyKt;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.domain.BottomToolbarFunction;
import com.fennoria.pf_bsky.timeline.compose.BsBodyAreaKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import jp.quasatro.util.MyLogger;

import kotlin.jvm.functions.Function1;

import p3.TextFieldValue;

public final class BoundSwitchFunction implements Function1 {
    public final Object $arg1;
    public final int $switching_field;

    public BoundSwitchFunction(Object obj, int i) {
        this.$switching_field = i;
        this.$arg1 = obj;
    }

    @Override // kq.OneArgFunction
    public final Object invoke(Object obj) {
        int i = this.$switching_field;
        if (i == 0) {
            return BottomToolbarPresenter.handleClickObserver((BottomToolbarPresenter) this.$arg1, (BottomToolbarFunction) obj);
        }
        if (i == 1) {
            return RawDataRepositoryEx_misskeyKt.createNoteFromJson((MyLogger) this.$arg1, (String) obj);
        }
        if (i == 2) {
            return CustomEmojiPickerScreenKt.isEmojiSelected((CustomEmojiPickerViewModel) this.$arg1, (String) obj);
        }
        if (i == 3) {
            // Here the order is reversed: the call argument goes first as the string and the bound
            // object second as the callback, unlike the other branches where the bound object
            // leads.
            Function1 callback = (Function1) this.$arg1;
            return BsBodyAreaKt.onLongClickHashtagAnnotation((String) obj, callback);
        }
        if (i == 4) {
            return MstTimelineScreenKt.zooming((MstTimelineScreenListener) this.$arg1, (Float) obj);
        }
        // Selector 5 and any unmatched value land here, with the call argument expected to be a
        // TextFieldValue.
        return MisskeyPublishScreenKt.onTextFieldValueChange((MisskeyPublishViewModel) this.$arg1, (TextFieldValue) obj);
    }
}
