/*
 * Pairs a captured target with an id to form a single-argument callback. invoke() casts the target
 * and the incoming value per case and delegates to one of four handlers.
 */
package com.fennoria.android_main.ui.compose;

import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.publish_cross.cmp.CrossPostUiState;
import com.fennoria.publish_cross.usecase.PublishAllItemsUseCase;

import app.ui.compose.BoxScope;

import uistate.ActionContext;

import java.util.ArrayList;

import functions.OneArgFunction;

import textutil.TextCollector;
import textutil.TextSink;

public final class StateValueLambda implements OneArgFunction {
    public final int id;
    public final Object target;

    public StateValueLambda(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                // Case 0 takes a BoxScope as its argument, not a data value.
                return PaneIconListDialogScreenKt.stateListContent((ActionContext) this.target, (BoxScope) obj);
            case 1:
                return BsProfileScreenKt.onTextAction((BsProfileViewModel) this.target, (String) obj);
            case 2:
                // Case 2 hands the captured list and each incoming cross-post state to the
                // posted-item step.
                return PublishAllItemsUseCase.addPostedItem((ArrayList) this.target, (CrossPostUiState) obj);
            default:
                // Any id other than 0 to 2 writes the string through the captured builder.
                return TextCollector.accept((TextSink.Builder) this.target, (String) obj);
        }
    }
}
