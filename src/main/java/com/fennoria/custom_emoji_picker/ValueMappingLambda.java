/*
 * A capture-free one-argument mapping whose kind picks one of three conversions: an Integer to a
 * size label, a GraphDefsListView through ignoreListView, or a ResultHolder's value wrapped in a
 * new WidgetState.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.pf_bsky.timeline.compose.BsPostItemKt;

import functions.OneArgFunction;

import result.ResultHolder;

import widget.WidgetState;

import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView;

public final class ValueMappingLambda implements OneArgFunction {
    public final int kind;

    public ValueMappingLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return EmojiSizeDialogPresenter.formatSizeLabel((Integer) obj);
            case 1:
                return BsPostItemKt.ignoreListView((GraphDefsListView) obj);
            default:
                return new WidgetState(((ResultHolder) obj).value);
        }
    }
}
