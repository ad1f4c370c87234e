/*
 * A no-argument lazy value over two captures, with kind picking the computation. Kinds 0 to 3 cast
 * the captures and return a static call's result: a saved-category message, a reply count tap, a
 * new-posts notification debug action, or two actions passed to invokeActions0. Any other kind
 * combines a state value and an action context into a Boolean.
 */
package com.fennoria.custom_emoji_picker.repository;

import com.fennoria.domain.InstanceName;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyActionButtonAreaKt;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddDebugMenuItemsAndroidUseCase;
import com.fennoria.publish_common.ui.AttachedMediaClickMenuKt;
import com.fennoria.ui_core.FennoRiaInterface;

import functions.NoArgFunction;

import misskey.MkyNote;

import runtime.ActionContext;
import runtime.ComposeStateValue;

public final class RepositoryLazyValue implements NoArgFunction {
    public final int kind;
    public final Object first;
    public final Object second;

    public RepositoryLazyValue(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ClosedCategoryRepository.formatSaved((InstanceName) this.first, (String) this.second);
            case 1:
                return MkyActionButtonAreaKt.replyNumberTap((MkyTimelineScreenListener) this.first, (MkyNote) this.second);
            case 2:
                return MkyAddDebugMenuItemsAndroidUseCase.runShowNewPostsNotificationDebug((MkyAddDebugMenuItemsAndroidUseCase) this.first, (FennoRiaInterface) this.second);
            case 3:
                return AttachedMediaClickMenuKt.invokeActions0((NoArgFunction) this.first, (NoArgFunction) this.second);
            default:
                // Yields true when the state is true or the context holds a non-null value, so
                // false with a non-null context gives true. The state must hold a non-null Boolean
                // for the unboxing to succeed, and the context is read only when the state is
                // false.
                return Boolean.valueOf(((Boolean) ((ComposeStateValue) this.second).getValue()).booleanValue() || ((ActionContext) this.first).getValue() != null);
        }
    }
}
