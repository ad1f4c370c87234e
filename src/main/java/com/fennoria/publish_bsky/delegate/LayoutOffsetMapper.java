/*
 * Maps one argument by an id fixed at construction: 0 converts a Blob, 1 creates a menu action
 * from a Context, and any other id derives a BoostDoneMessage from an offset state.
 */
package com.fennoria.publish_bsky.delegate;

import android.content.Context;

import com.fennoria.ui_core.domain.MenuActionType;

import selection.SelectionValue;

import kotlin.jvm.functions.Function1;

import messages.BoostDoneMessage;

import offsets.ObservableOffsetState;
import offsets.OffsetState;

import work.socialhub.kbsky.model.share.Blob;

public final class LayoutOffsetMapper implements Function1 {
    public final int id;

    public LayoutOffsetMapper(int id) {
        this.id = id;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        Number offset;
        switch (this.id) {
            case 0:
                return BlueskyPublishDelegate_androidKt.convertBlob((Blob) obj);
            case 1:
                return MenuActionType.createWithContext((Context) obj);
            default:
                OffsetState offsetState = (ObservableOffsetState) obj;
                offset = offsetState.currentOffset();
                // A null current offset yields null, not a message, so callers of this branch must
                // handle a null result.
                if (offset != null) {
                    int intValue = offset.intValue();
                    // For example, offset 50 with 20 in the low half of packedRange gives
                    // BoostDoneMessage(0, 30). The second value is negative when the offset is
                    // below that low half.
                    long packedRange = offsetState.packedRange;
                    int size2 = SelectionValue.DEFAULT;
                    // the low 32 bits of the packed range hold the end offset
                    return new BoostDoneMessage(0, intValue - ((int) (packedRange & 0xffffffffL)));
                }
                return null;
        }
    }
}
