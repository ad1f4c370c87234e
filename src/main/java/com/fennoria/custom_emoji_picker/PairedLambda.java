/*
 * Captures two objects and a selector and, when called with no arguments, hands the pair to one of
 * two static helpers: a category render-item builder or a reaction-menu callback.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.custom_emoji_picker.model.EmojiCategory;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyActionButtonAreaKt;

import fw.MkyNote;

import java.util.List;

import kq.NoArgFunction;

public final class PairedLambda implements NoArgFunction {
    public final int classId;
    public final Object first;
    public final Object second;

    public PairedLambda(int classId, Object first, Object second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override // kq.NoArgFunction
    public final Object invoke() {
        // Only 0 picks RenderItemCreator. Every other value, negative included, runs
        // updateRemoveReactionMenu$lambda$0, so the fields must hold a listener and a note in that
        // case.
        switch (this.classId) {
            case 0:
                return RenderItemCreator.createCategoryRenderItems$lambda$0((EmojiCategory) this.first, (List) this.second);
            default:
                return MkyActionButtonAreaKt.updateRemoveReactionMenu$lambda$0((MkyTimelineScreenListener) this.first, (MkyNote) this.second);
        }
    }
}
