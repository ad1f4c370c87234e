/*
 * Zero-argument supplier that defers a lookup on an int captured at construction. Index 0 calls
 * TPConfig2ExKt.supplyForIndex, and any other index calls
 * ToggleChannelPinnedPresenter.supplyForIndex with the same int.
 */
package com.fennoria.core.config;

import com.fennoria.pf_fediverse.mky_channels.presenter.ToggleChannelPinnedPresenter;

import kotlin.jvm.functions.Function0;

/**
 * No-argument supplier over a captured int, dispatched on {@link #caseIndex}.
 */
public final class PinnedIndexSupplier
implements Function0 {
    /**
     * Passed unchanged to whichever supplyForIndex runs; no range check is made here.
     */
    public final int value;
    public final int caseIndex;

    public PinnedIndexSupplier(int value, int caseIndex) {
        this.caseIndex = caseIndex;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        return switch (this.caseIndex) {
            case 0 -> {
                int index = this.value;
                yield TPConfig2ExKt.supplyForIndex(index);
            }
            // Every index other than 0, including negatives, takes this branch.
            default -> {
                int index = this.value;
                yield ToggleChannelPinnedPresenter.supplyForIndex(index);
            }
        };
    }
}
