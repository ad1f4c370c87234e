/*
 * Routes a two-argument composable call, a Composer plus an Integer, to one of three render
 * functions chosen by switching_field. The three stored objects and $changed are forwarded
 * unchanged. How they are cast depends on the chosen case, so an instance only works when its
 * stored objects have the types that case expects.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.TPIcons2;
import com.fennoria.domain.Theme;
import com.fennoria.domain.UserWrap;
import com.fennoria.login_fediverse.mastodon.MastodonLoginScreenKt;
import com.fennoria.login_fediverse.mastodon.MastodonLoginViewModel;
import com.fennoria.login_fediverse.mastodon.MstInstanceEntry;
import com.fennoria.pf_fediverse.mky_timeline.compose.MisskeyReloadSelectionDialogKt;

import ui.ComposeHost;

public final class ComposeScreenLambda implements functions.Function2 {
    public final int $changed;
    public final Object $expectedScore$2;

    public final Object secondArg;

    public final Object firstArg;
    /**
     * 0 selects the user title row, 1 the Mastodon login screen, and any other value the Misskey
     * reload selection dialog.
     */
    public final int switching_field;

    /**
     * The selector is the last constructor argument and $changed comes just before it, so swapping
     * the two ints picks the wrong case.
     */
    public ComposeScreenLambda(Object obj, Object obj2, Object obj3, int i, int i10) {
        this.switching_field = i10;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.$expectedScore$2 = obj3;
        this.$changed = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switching_field) {
            case 0:
                // obj2 is unboxed with intValue in every branch, so a null second argument throws
                // NullPointerException.
                return UserTitleRowKt.userTitleRowLambda((ComposeHost) this.firstArg, (UserWrap) this.secondArg, (Theme) this.$expectedScore$2, this.$changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return MastodonLoginScreenKt.mastodonLoginScreenLambda((MstInstanceEntry) this.firstArg, (MastodonLoginViewModel) this.secondArg, (functions.NoArgFunction) this.$expectedScore$2, this.$changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return MisskeyReloadSelectionDialogKt.reloadSelectionDialogLambda((TPIcons2) this.firstArg, (String) this.secondArg, (functions.NoArgFunction) this.$expectedScore$2, this.$changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
