/*
 * Wraps one captured object as a no-argument function whose invoke runs one of six computations
 * selected by the case number. Five of them delegate to static functions with the capture cast to
 * their parameter type. The default case derives the password portion of a ParsedUrl's string
 * directly from its fields.
 */
package com.fennoria.core_compose.account_reorder;

import com.fennoria.core_fediverse.util.MstMuteChecker;
import com.fennoria.pf_bsky.timeline.compose.UserSearchLinkKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.side_navigation.NavigationDrawerComposeFragment;

import torvanix.api.entity.EmojiReaction;
import torvanix.api.entity.Status;

import urls.ParsedUrl;

import text.TextSearch;

public final class AccountReorderThunk implements functions.NoArgFunction {
    public final int caseIndex;
    public final Object capture;

    public AccountReorderThunk(Object accountReorderDialogFragment, int i) {
        this.caseIndex = i;
        this.capture = accountReorderDialogFragment;
    }

    @Override
    public final Object invoke() {
        // Any value other than 0 to 4 takes the default branch, so the capture must then be a
        // ParsedUrl.
        switch (this.caseIndex) {
            case 0:
                return AccountReorderDialogFragment.onCancelClicked((AccountReorderDialogFragment) this.capture);
            case 1:
                return MstMuteChecker.getMuteCacheMessageBt((Status) this.capture);
            case 2:
                return UserSearchLinkKt.runAction((functions.NoArgFunction) this.capture);
            case 3:
                return MkyTimelineScreenListenerImpl.longClickEmojiReactionLabel((EmojiReaction) this.capture);
            case 4:
                return NavigationDrawerComposeFragment.onAboutClicked((NavigationDrawerComposeFragment) this.capture);
            default:
                {
                    // Password part of the URL string: between the ':' after the scheme and the '@'.
                    // The last argument of indexOf is the default-parameter mask.
                    ParsedUrl url = (ParsedUrl) this.capture;
                    String urlString = url.urlString;
                    String password = url.password;
                    return password == null ? null
                            : password.length() == 0 ? ""
                            : urlString.substring(TextSearch.indexOf(urlString, ':', url.protocol.name.length() + 3, 4) + 1, TextSearch.indexOf(urlString, '@', 0, 6));
                }
        }
    }
}
