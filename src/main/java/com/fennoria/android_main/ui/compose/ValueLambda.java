/*
 * Pairs a captured target with an id to form a single-argument callback, casting both per case
 * before delegating to a content, link or cross-post function.
 */
package com.fennoria.android_main.ui.compose;

import com.fennoria.pf_fediverse.mst_timeline.compose.MstBodyAreaKt;
import com.fennoria.publish_cross.cmp.CrossPostUiState;
import com.fennoria.publish_cross.usecase.PublishAllItemsUseCase;

import app.ui.compose.BoxScope;

import java.util.ArrayList;
import java.util.List;

import functions.OneArgFunction;

public final class ValueLambda implements OneArgFunction {
    public final int id;
    public final Object target;

    public ValueLambda(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                return PaneIconListDialogScreenKt.iconListContent((List) this.target, (BoxScope) obj);
            case 1:
                // Case 1 passes the incoming string first and the captured function second, the
                // reverse of the other cases.
                return MstBodyAreaKt.onLinkClick((String) obj, (OneArgFunction) this.target);
            default:
                // Any id other than 0 or 1 needs an ArrayList target for pending cross-post items.
                return PublishAllItemsUseCase.addPendingItem((ArrayList) this.target, (CrossPostUiState) obj);
        }
    }
}
