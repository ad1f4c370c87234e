/*
 * Routes one argument to one of four handlers by kind: a mention callback, a Bluesky post-gate
 * choice, a write into a preferences editor, or a call on an OAuth provider.
 */
package com.fennoria.pf_fediverse.mst;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.ui_core.event_log.HiddenEventLogTypes;

import kq.l_2;

import work.socialhub.kbsky.auth.OAuthProvider;

// Several one-argument lambda bodies in one class; kind selects which one runs.
public final class MstMultiDispatcher implements l_2 {
    public final int kind;
    public final Object target;
    public MstMultiDispatcher(Object target, int kind) { this.target = target; this.kind = kind; }

    @Override
    public Object invoke(Object input) {
        switch (kind) {
            // Here target is itself a one-argument function, handed to the mention callback
            // together with the string.
            case 0: return MstQuoteAreaKt.invokeMentionCallback((String) input, (l_2) target);
            case 1: return BlueskyPublishViewModel.onPostgateSelected((BlueskyPublishViewModel) target, (java.lang.Boolean) input);
            case 2: return HiddenEventLogTypes.writeToEditor((HiddenEventLogTypes) target, (PrefUtil2.Editor) input);
            // Kinds 3 and above all reach OAuthProvider.a, so target must then be an
            // OAuthProvider.
            default: return OAuthProvider.a((OAuthProvider) target, (String) input);
        }
    }
}
