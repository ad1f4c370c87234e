/*
 * Kotlin Function0 that captures one target and a selector. On invoke it casts the target to the
 * type the selected branch needs and calls one static helper with it. Kind 0 runs the emoji
 * columns dialog's update callback, kind 1 builds a paused log message for the movie player, and
 * kind 2 creates a notes search repository from a pager. Any other kind, 3 included, derives an
 * account selection key from an account.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.domain.TPAccount;
import com.fennoria.domain_fediverse.MkyPager;
import com.fennoria.movieplayer.MoviePlayerActivity;
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import kotlin.jvm.functions.Function0;

public final class PresenterSupplier implements Function0 {
    // Selects which lambda body invoke() runs
    public final int kind;
    public final Object target;

    public PresenterSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                EmojiColumnsDialogPresenter emojiColumnsDialogPresenter = (EmojiColumnsDialogPresenter) this.target;
                return EmojiColumnsDialogPresenter.invokeUpdateCallback(emojiColumnsDialogPresenter);
            case 1:
                MoviePlayerActivity moviePlayerActivity = (MoviePlayerActivity) this.target;
                return MoviePlayerActivity.pausedLogMessage(moviePlayerActivity);
            case 2:
                MkyPager mkyPager = (MkyPager) this.target;
                return SearchAroundNotesRepository.create(mkyPager);
            default:
                TPAccount tPAccount = (TPAccount) this.target;
                return MisskeyPublishViewModel.accountSelectionKey(tPAccount);
        }
    }
}
