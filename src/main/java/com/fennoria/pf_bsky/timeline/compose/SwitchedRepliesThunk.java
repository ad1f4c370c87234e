/*
 * Defers one of two three-operand calls picked by discriminator. Selector 0 passes a pane, a
 * timeline view model and a MutableState to applyRepliesFilter. Any other value calls
 * MastodonRepository.applyLists with the repository and two lists. The operands are cast only on
 * invoke, so they must match the selector chosen at construction.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.timeline_repository_fediverse.repository.MastodonRepository;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class SwitchedRepliesThunk implements Function0 {
    public final Object operandA;
    public final Object operandB;
    public final Object operandC;

    public SwitchedRepliesThunk(Object operandA, Object operandB, Object operandC, int discriminator) {
        this.discriminator = discriminator;
        this.operandA = operandA;
        this.operandB = operandB;
        this.operandC = operandC;
    }

    @Override
    public final Object invoke() {
        switch (discriminator) {
            case 0:
                return BsRepliesFilterDialogKt.applyRepliesFilter((PaneInfo)operandA, (BsTimelineViewModel)operandB, (MutableState)operandC);
            default:
                return MastodonRepository.applyLists((MastodonRepository)operandA, (List)operandB, (List)operandC);
        }
    }

    public final int discriminator;
}
