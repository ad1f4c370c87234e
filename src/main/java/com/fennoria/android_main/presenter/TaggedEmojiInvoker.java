/*
 * Defers one of seven calls until invoke() runs: the constructor stores a target object and an int
 * kind, and invoke() uses the kind to pick which static method receives the target, after casting
 * it to that method's parameter type. Kinds 0 to 5 each map to one fixed call. Every other kind,
 * negative ones included, takes the default path, which runs the target as an Invokable and
 * returns its List result.
 */
package com.fennoria.android_main.presenter;

import callback.Invokable;

import collections.EmptyCollections;

import com.fennoria.custom_emoji_picker.repository.CustomEmojiHistoryRepository;
import com.fennoria.pf_core.MultiTouchZoomingTargetDetector;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_cross.compose.AccountSelectorKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import state.ActionContext;

public final class TaggedEmojiInvoker implements Invokable {
    public final int kind;
    public final Object target;

    public TaggedEmojiInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // A target whose type does not match the branch chosen by kind fails with
        // ClassCastException when invoke() runs, not when the object is built.
        switch (this.kind) {
            case 0:
                return ShowDebugMenuPresenter.showTrafficInfo2((ShowDebugMenuPresenter) this.target);
            case 1:
                return CustomEmojiHistoryRepository.resolveFediverseFunctionProvider((CustomEmojiHistoryRepository) this.target);
            case 2:
                return MultiTouchZoomingTargetDetector.createServiceParameters((MultiTouchZoomingTargetDetector) this.target);
            case 3:
                return MkyTimelineCoordinator.describeOnLongClickEmojiReaction((MkyTimelineViewModel.Effect.OnLongClickEmojiReaction) this.target);
            case 4:
                return AccountSelectorKt.hideHistoryClearDialog((ActionContext) this.target);
            case 5:
                return MisskeyPublishViewModel.emojiInsertTag((String) this.target);
            default:
                try {
                    // Lets the checked exception be caught around a call that does not declare it
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    return (List) ((Invokable) this.target).invoke();
                } catch (SSLPeerUnverifiedException e) {
                    // Only this exception becomes an empty list. Any other exception from the
                    // nested invoke() reaches the caller, and a non-List result fails the cast
                    // above.
                    return EmptyCollections.EMPTY_LIST;
                }
        }
    }
}
