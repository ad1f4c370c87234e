/*
 * Captures a kind code and two values; invoke(arg) casts the pair and the runtime argument and
 * forwards all three to one of three static targets: building the reorderable hashtag list,
 * handling a link-area click with a PreviewCard and a String, or confirming a tab name edit.
 */
package com.fennoria.core_compose.hashtag_reorder;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstPostItemKt;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import app.ui.compose.b0_2;

import hu.s1_2;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

import torvanix.api.entity.PreviewCard;

// One-argument callback that passes its two captured values and the argument to the target selected by kind.

public final class SingleArgDispatcher implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public SingleArgDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        // The argument's type changes with kind, a b0_2 for kind 0 and a String for the others,
        // and a wrong type throws ClassCastException only when invoked; values other than 0 and 1
        // use the default branch.
        switch (kind) {
            case 0:
                return HashtagReorderScreenKt.buildReorderableHashtagList((HashtagReorderUiState) first, (s1_2) second, (b0_2) arg);
            case 1:
                return MstPostItemKt.invokeClickLinkArea((MstTimelineScreenListener) first, (PreviewCard) second, (String) arg);
            default:
                return TabEditScreenKt.onNameEditConfirmed((TabEditViewModel) first, (State) second, (String) arg);
        }
    }
}
