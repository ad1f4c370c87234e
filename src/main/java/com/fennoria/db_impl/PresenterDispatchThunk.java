/*
 * Stores two untyped values and a kind; invoke() casts them and calls saveRelationInTransaction,
 * invokeLongClickLinkArea, invokeSwitchToBluesky or findCategoryIndexForScroll, returning that
 * call's result. The same class serves all four deferred calls, so the kind given at construction
 * must agree with the types of first and second.
 */
package com.fennoria.db_impl;

import com.fennoria.domain.FediverseRelation;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstPostItemKt;
import com.fennoria.publish_common.presenter.SwitchToAnotherServiceAccountPresenter;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogScreenKt;

import java.util.List;

import torvanix.api.entity.PreviewCard;

public final class PresenterDispatchThunk implements kq.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Here the kind is the first constructor argument, unlike the three-value classes in this
     * package.
     */
    public PresenterDispatchThunk(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FediverseRelationDataStoreImpl.saveRelationInTransaction(
                        (FediverseRelationDataStoreImpl) this.first, (FediverseRelation) this.second);
            case 1:
                return MstPostItemKt.invokeLongClickLinkArea(
                        (MstTimelineScreenListener) this.first, (PreviewCard) this.second);
            case 2:
                return SwitchToAnotherServiceAccountPresenter.invokeSwitchToBluesky(
                        (SwitchToAnotherServiceAccountPresenter) this.first, (String) this.second);
            // Any kind from 3 up, or a negative one, reaches this branch.
            default:
                return UnicodeEmojiPickerDialogScreenKt.findCategoryIndexForScroll(
                        (List) this.first, (f0.r0_2) this.second);
        }
    }
}
