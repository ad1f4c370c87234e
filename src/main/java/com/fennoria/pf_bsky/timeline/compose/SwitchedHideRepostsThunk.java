/*
 * Defers a confirm-style action over two operands and a callback, picked by discriminator.
 * Selector 0 passes a pane and a timeline view model to the hide-read-reposts confirm handler, and
 * any other value passes an antennas view model and an antenna event to pinAntennaAndDismiss. The
 * callback is typed, but the two operands are cast only on invoke, so they must match the selector
 * chosen at construction.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel;
import com.fennoria.pf_fediverse.mky_antennas.presenter.MkyAntennaLongClickMenuPresenterKt;

import fw.AntennaEvent;

import kotlin.jvm.functions.Function0;

public final class SwitchedHideRepostsThunk implements Function0 {
    public final Object operandA;
    public final Object operandB;
    public final Function0 action;

    public SwitchedHideRepostsThunk(Object operandA, Object operandB, Function0 action, int discriminator) {
        this.discriminator = discriminator;
        this.operandA = operandA;
        this.operandB = operandB;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (discriminator) {
            case 0:
                return HideReadRepostsDialogKt.onConfirmClick((PaneInfo)operandA, (BsTimelineViewModel)operandB, action);
            default:
                return MkyAntennaLongClickMenuPresenterKt.pinAntennaAndDismiss((MkyAntennasViewModel)operandA, (AntennaEvent)operandB, action);
        }
    }

    public final int discriminator;
}
