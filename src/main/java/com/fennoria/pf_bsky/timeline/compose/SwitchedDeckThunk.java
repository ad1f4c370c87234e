/*
 * Defers one of three actions over three stored operands, picked by variant. Variant 0 passes a
 * pane, a timeline view model and a callback to the hide-reposts cancel handler. Variant 1 passes
 * an antennas view model, an antenna event and a callback to openAntennaInBrowser. Any other value
 * calls DeckFactory.describeLoad. The operands are cast only when invoke runs, so a wrong pairing
 * shows up then as ClassCastException.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel;
import com.fennoria.pf_fediverse.mky_antennas.presenter.MkyAntennaLongClickMenuPresenterKt;
import com.fennoria.ui_core.DeckFactory;
import com.fennoria.ui_core.DeckImpl;

import fw.AntennaEvent;

import kotlin.jvm.functions.Function0;

public final class SwitchedDeckThunk implements Function0 {
    public final Object firstO;
    public final Object secondO;
    public final Object thirdO;

    public SwitchedDeckThunk(Object firstO, Object secondO, Object thirdO, int variant) {
        this.variant = variant;
        this.firstO = firstO;
        this.secondO = secondO;
        this.thirdO = thirdO;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return HideReadRepostsDialogKt.onCancelClick((PaneInfo)firstO, (BsTimelineViewModel)secondO, (Function0)thirdO);
            case 1:
                return MkyAntennaLongClickMenuPresenterKt.openAntennaInBrowser((MkyAntennasViewModel)firstO, (AntennaEvent)secondO, (Function0)thirdO);
            default:
                // Unlike the other branches, this one takes a String as the third operand instead
                // of a callback, along with a deck and an account id.
                return DeckFactory.describeLoad((DeckImpl)firstO, (AccountIdWIN)secondO, (String)thirdO);
        }
    }

    public final int variant;
}
