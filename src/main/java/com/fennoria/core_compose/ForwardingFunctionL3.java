/*
 * One-argument callback whose kind picks both the target and the casts. Kinds 0 to 2 forward the
 * capture and the argument to an emoji preview animation, a coordinator disposal or a preferences
 * write. Any other kind writes a handle-info entry through the editor it receives.
 */
package com.fennoria.core_compose;

import animation.AnimatedValue;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinator;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinatorKt;
import com.fennoria.publish_common.usecase.AlmeTorDelegate;

import kotlin.jvm.functions.Function1;

import selection.HandlePositionProvider;

public final class ForwardingFunctionL3 implements Function1 {
    public final int kind;
    public final Object firstCapture;

    /**
     * Arguments come in the order capture, then kind.
     */
    public ForwardingFunctionL3(Object firstCapture, int kind) {
        this.kind = kind;
        this.firstCapture = firstCapture;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0:
                return EmojiPropertyDialogKt.animateEmojiPreview((AnimatedValue) this.firstCapture, (resources.ResourceProvider) input);
            case 1:
                return MstTimelineCoordinatorKt.disposeCoordinator((MstTimelineCoordinator) this.firstCapture, (state.DisposableEffectScope) input);
            case 2:
                return AlmeTorDelegate.saveToPrefs((String) this.firstCapture, (PrefUtil2.Editor) input);
            default:
                // Stores a visible cursor handle, anchored in the middle, at the current position
                HandlePositionProvider positionProvider = (HandlePositionProvider) this.firstCapture;
                prefs.PrefsEditor editor = (prefs.PrefsEditor) input;
                // The key is a shared static, so every invocation writes under the same key.
                prefs.PrefsKey key = selection.SelectionKeys.handleInfo;
                // The position is read at call time, not at construction, so each call stores the
                // provider's current value.
                long position = positionProvider.getPosition();
                selection.HandleAnchor anchor = selection.HandleAnchor.Middle;
                handles.HandleType handleType = handles.HandleType.Cursor;
                editor.set(key, new selection.HandleInfo(handleType, position, anchor, true));
                return lang.UnitValue.INSTANCE;
        }
    }
}
