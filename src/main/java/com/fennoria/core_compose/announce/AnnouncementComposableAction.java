/*
 * Adapts a captured no-argument callback into a two-argument function that Compose calls with the
 * current Composer and a changed-flags integer. It unboxes the integer and forwards all three
 * values to one of two footer-row renderers, chosen by kind.
 */
package com.fennoria.core_compose.announce;

import com.fennoria.pf_bsky.timeline.presenter.BsHashtagSubMenuPresenterKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class AnnouncementComposableAction implements Function2 {

    public final int kind;

    public final Function0 action;

    public AnnouncementComposableAction(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        int kind = this.kind;
        Function0 noArgFunction = this.action;
        Composer composer = (Composer) param1;
        int changed = ((Integer) param2).intValue();
        // Kind 0 selects the announcement footer. Any other value, not only 1, falls through to
        // the hashtag sub-menu footer.
        switch (kind) {
            case 0:
                return ServerAnnouncementsDialogPresenterKt.announcementFooterRow(noArgFunction, composer, changed);
            default:
                return BsHashtagSubMenuPresenterKt.subMenuFooterRow(noArgFunction, composer, changed);
        }
    }
}
