/*
 * Wraps one captured target and an id into a single-argument callback. invoke() casts the target
 * and the incoming value to the types the chosen case expects, then either forwards them to a
 * screen, timeline or text handler or, for id 4, appends the string itself. The target's runtime
 * type must match the id's case.
 */
package com.fennoria.android_main.ui.compose;

import com.fennoria.pf_bsky.chat.BsChatListScreenKt;
import com.fennoria.pf_bsky.chat.BsChatListViewModel;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.ui_core.lazy_column.ZoomState;

import uistate.ActionContext;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import core.UnitValue;

import functions.OneArgFunction;

import textutil.TextCollector;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView;

public final class MultiActionLambda implements OneArgFunction {
    public final int id;
    public final Object target;

    /**
     * Target comes first and id second, the reverse of ActionLambda's constructor order.
     */
    public MultiActionLambda(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                return PaneIconListDialogScreenKt.onStateValueChanged((ActionContext) this.target, (String) obj);
            case 1:
                return BsChatListScreenKt.onConvoClick((BsChatListViewModel) this.target, (ConvoDefsConvoView) obj);
            case 2:
                return BsProfileScreenKt.onTextSelected((BsProfileViewModel) this.target, (String) obj);
            case 3:
                // Case 3 has the captured target as the zoom state and the incoming value as the
                // timeline UI state.
                return MkyTimelineScreenListenerImpl.updateZoomState((ZoomState) this.target, (MkyTimelineViewModel.UiState) obj);
            case 4:
                // Case 4 collects strings in place: each call appends to the captured list,
                // keeping duplicates and call order, and returns the unit value.
                String str = (String) obj;
                ((ArrayList) this.target).add(str);
                return UnitValue.INSTANCE;
            default:
                // Any id outside 0 to 4 hands the string and the captured LinkedHashSet to the
                // set-based collector.
                return TextCollector.addToSet((LinkedHashSet) this.target, (String) obj);
        }
    }
}
