/*
 * A one-argument callback over two captures, with kind picking one of four actions. These are
 * saving through a PrefUtil2 editor for an instance, handling a string chosen for an MkyNote,
 * handling a hashtag long click with haptic feedback, or placing a drawer in a canvas scope. The
 * first three return their target's result, and the last returns UnitValue.INSTANCE.
 */
package com.fennoria.custom_emoji_picker.repository;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.core_compose.HapticFeedbackProvider;
import com.fennoria.domain.InstanceName;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyBodyAreaKt;

import bounds.CanvasBounds;
import bounds.CanvasBoundsSource;

import canvas.CanvasDrawer;

import core.UnitValue;

import functions.OneArgFunction;

import misskey.MkyNote;

public final class ProcessorCallback implements OneArgFunction {
    public final int kind;
    public final Object first;
    public final Object second;

    public ProcessorCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return CustomEmojiHistoryRepository.saveEditorAction((CustomEmojiHistoryRepository) this.first, (InstanceName) this.second, (PrefUtil2.Editor) obj);
            case 1:
                return MkyTimelineCoordinator.onEmojiSelected((MkyTimelineCoordinator) this.first, (MkyNote) this.second, (String) obj);
            case 2:
                return MkyBodyAreaKt.onHashtagLongClick((HapticFeedbackProvider) this.first, (OneArgFunction) this.second, (String) obj);
            default:
                CanvasDrawer canvasDrawer = (CanvasDrawer) this.first;
                // The captured source is read through its CanvasBounds view and only its start
                // value is used; place receives it between 0 and 0.0f, while the invoke argument
                // acts as the scope that does the placing.
                CanvasBounds canvasBounds = (CanvasBoundsSource) this.second;
                ((CanvasDrawer.Scope) obj).place(canvasDrawer, 0, canvasBounds.start, 0.0f);
                return UnitValue.INSTANCE;
        }
    }
}
