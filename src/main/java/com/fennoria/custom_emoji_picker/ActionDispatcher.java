/*
 * Packs one of four zero-argument actions into one Function0, chosen by an integer kind. invoke
 * casts the two untyped payloads to whatever that branch needs. It then either forwards them to a
 * static helper or, in the step-back branch, launches a coroutine. A payload of the wrong type
 * only fails when invoke runs, with a ClassCastException.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.core.util.MyImeHandler;
import com.fennoria.domain.TPAccount;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.tab_edit.compose.AddTabPresenter2;

import input.PublishState;

import launch.CoroutineLauncher;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import paging.StepBackJob;
import paging.StepState;

public final class ActionDispatcher implements Function0 {

    /**
     * 0, 1 and 2 are matched exactly; any other value, including a negative one, runs the
     * step-back branch.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public ActionDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CustomEmojiPickerScreenKt.onPickerSelectionSix((CustomEmojiPickerViewModel) this.first, (MutableState) this.second);
            case 1:
                return MastodonPublishScreenKt.showIme((MyImeHandler) this.first, (PublishState) this.second);
            case 2:
                return AddTabPresenter2.loadedItemsMessage((List) this.first, (TPAccount) this.second);
            default:
                {
                    StepState state = (StepState) this.first;
                    CoroutineScope scope = (CoroutineScope) this.second;
                    boolean z;
                    // A job starts only when stepping back is possible; otherwise nothing is
                    // launched and false is returned.
                    if (state.canStepBack()) {
                        // mask 3 leaves context and start at their defaults
                        CoroutineLauncher.launch(scope, null, null, new StepBackJob(state, null), 3);
                        z = true;
                    } else {
                        z = false;
                    }
                    return z;
                }
        }
    }
}
