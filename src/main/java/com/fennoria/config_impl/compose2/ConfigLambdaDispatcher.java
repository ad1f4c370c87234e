/*
 * Serves five single-argument callbacks through one Function1, selecting by kind and casting both
 * the captured object and the incoming argument. Three cases forward to screen or repository
 * targets. One runs a captured Function0 and discards the argument, and the default tracks focus
 * changes for a FocusTracker. Case 3 and the default return Unit; the others return their target's
 * result.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusState;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.domain.TPColor;
import com.fennoria.publish_mky.MisskeyPublishActivity;
import com.fennoria.ui_core.util.NewPostNotificationIconRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import textfield.FocusTracker;

public final class ConfigLambdaDispatcher implements Function1 {
    public final int kind;
    public final Object captured;

    public ConfigLambdaDispatcher(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MenuIconColorScreenKt.ShareColorSection$lambda$5((MutableState) this.captured, (TPColor) obj);
            case 1:
                return MisskeyPublishActivity.showMediaProperty$lambda$13((MisskeyPublishActivity) this.captured, (Integer) obj);
            case 2:
                return NewPostNotificationIconRepository.setIcon$lambda$0((String) this.captured, (PrefUtil2.Editor) obj);
            case 3:
                {
                    Function0 callback = (Function0) this.captured;
                    // The incoming argument is ignored; only the captured callback runs.
                    callback.invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    FocusTracker tracker = (FocusTracker) this.captured;
                    MutableState wasFocused = tracker.wasFocused;
                    FocusState focusState = (FocusState) obj;
                    // Notify only when focus is lost after having been focused
                    if (!focusState.isFocused() && (Boolean) wasFocused.getValue()) {
                        tracker.onFocusLost();
                    }
                    Boolean focused = focusState.isFocused();
                    // The value is stored after the check so the next event compares against this
                    // one. A focused-then-unfocused sequence calls onFocusLost once; a second
                    // unfocused event does nothing, because the stored value is now false.
                    wasFocused.setValue(focused);
                    return Unit.INSTANCE;
                }
        }
    }
}
