/*
 * Defers one of six calls until invoke(). caseIndex picks the call, and arg is cast to the type
 * that call needs, so a mismatched pair fails with ClassCastException only when invoked, not when
 * built.
 */
package app.dispatch2;

import com.fennoria.core_fediverse.repository.MkyEmojisRepository;
import com.fennoria.login_fediverse.mastodon.MastodonLoginOAuthContextRepository;
import com.fennoria.login_fediverse.mastodon.MastodonOAuthContext;
import com.fennoria.publish_bsky.presenter.BlueskyCrossPostDelegate;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import runtime.ActionContext;
import runtime.FloatState;

import java.util.List;

import functions.NoArgFunction;
import material.FloatStateHolder;

public final class DelegatingFunction implements NoArgFunction {
    public final int caseIndex;
    public final Object arg;

    public DelegatingFunction(Object arg, int caseIndex) {
        this.caseIndex = caseIndex;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 4 forward arg to a static method and return its result unchanged.
        switch (caseIndex) {
            case 0:
                return StartLogMessage.describe((StartLogMessage) arg);
            case 1:
                return MkyEmojisRepository.describeTPEmojiLoaded((emojis.EmojiLoadResult) arg);
            case 2:
                return MastodonLoginOAuthContextRepository.describeOAuthContext((MastodonOAuthContext) arg);
            case 3:
                return BlueskyCrossPostDelegate.showLanguageSettings((ActionContext) arg);
            case 4:
                return MastodonPublishViewModel.describeDownloadedMediaList((List) arg);
            default:
                // Any index other than 0 to 4 lands here and returns a boxed Boolean: true only
                // when the held float state's value is strictly positive, so 0.0 gives false.
                return ((FloatState) ((FloatStateHolder) arg).state).getFloatValue() > 0.0F;
        }
    }
}
