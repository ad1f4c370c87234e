/*
 * Wraps one captured object as a no-argument supplier whose result comes from one of five
 * computations picked by the case number. Cases 0 to 3 hand the capture to a static function. The
 * default case reads the capture's coordinate state itself and wraps an offset in a PackedOffset.
 */
package com.fennoria.core_compose.account_reorder;

import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsScreenKt;
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsViewModel;

import androidx.compose.runtime.State;

import java.util.List;

import selection.SelectionState;

import layout.SortLogMessage;

public final class AccountReorderSupplier implements functions.NoArgFunction {
    public final int caseIndex;
    public final Object capture;

    public AccountReorderSupplier(Object obj, int i) {
        this.caseIndex = i;
        this.capture = obj;
    }

    @Override
    public final Object invoke() {
        // The capture's expected type depends on the case: a presenter, a view model, a List or a
        // SelectionState. Any value above 3 is treated as the SelectionState case.
        switch (this.caseIndex) {
            case 0:
                return AccountReorderPresenter.dismissDialog$lambda$5((AccountReorderPresenter) this.capture);
            case 1:
                return BsProfileScreenKt.onProfileModelAction$lambda$6((BsProfileViewModel) this.capture);
            case 2:
                return BsTimelineViewModel.resolveReplacedItemsKey$lambda$16((List) this.capture);
            case 3:
                return MkyChannelsScreenKt.onReauthConfirm$lambda$8((MkyChannelsViewModel) this.capture);
            default:
                {
                    // Mapped origin offset of the current coordinates, or a sentinel packed value when none are set
                    SortLogMessage value = (SortLogMessage) ((State) ((SelectionState) this.capture).coordinatesState).getValue();
                    // When coordinates are present, mapOffset(0L) maps the packed zero offset
                    // through them. When the state holds null, the fixed constant is used
                    // unchanged, so a PackedOffset is returned either way and never null.
                    long offset = value != null ? value.mapOffset(0L) : 9205357640488583168L;
                    return new geometry.PackedOffset(offset);
                }
        }
    }
}
