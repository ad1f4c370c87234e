/*
 * Defers one of five static calls until invoke, passing the stored argument cast to whatever type
 * the chosen index needs.
 */
package com.fennoria.android_core.util.adutil;

import com.fennoria.core.util.adutil.AdType;
import com.fennoria.core_compose.EmojiPickerPresenter;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinator;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import fw.MkyNote;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a value selected by index, computed from the bound argument.
 */
public final class BoundArgSupplier implements Function0 {
    /**
     * Cast only inside invoke, so its runtime type must match the case picked by index or the cast
     * throws ClassCastException.
     */
    public final Object arg;
    public final int index;

    public BoundArgSupplier(Object obj, int i) {
        this.index = i;
        this.arg = obj;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 3 each pick their own call; any other value, negatives included, falls to
        // the default branch.
        switch (this.index) {
            case 0:
                return AdUtil.describeSelectedType((AdType) this.arg);
            case 1:
                return EmojiPickerPresenter.getLoggerParams((EmojiPickerPresenter) this.arg);
            case 2:
                return BsTimelineViewModel.getBottomShortcutButtonPresenter22((BsTimelineViewModel) this.arg);
            case 3:
                return MkyTimelineViewModel.supplyFromNote((MkyNote) this.arg);
            default:
                return MstTimelineCoordinator.describeEditToot((MstTimelineViewModel.Effect.EditToot) this.arg);
        }
    }
}
