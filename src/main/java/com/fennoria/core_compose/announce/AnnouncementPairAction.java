/*
 * Wraps one captured object and a kind into a two-argument function whose arguments mean different
 * things per kind. Kind 0 passes two Strings with a captured presenter to onToggleReaction. Any
 * other kind passes a Composer and a changed-flags integer with a captured callback to
 * bannerMenuFooter.
 */
package com.fennoria.core_compose.announce;

import com.fennoria.profile_edit_mky.MkyProfileEditScreenKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class AnnouncementPairAction implements Function2 {

    public final int kind;

    public final Object captured;

    public AnnouncementPairAction(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        int kind = this.kind;
        Object target = this.captured;
        switch (kind) {
            case 0:
                return ServerAnnouncementsDialogPresenter.onToggleReaction((ServerAnnouncementsDialogPresenter) target, (String) param1, (String) param2);
            default:
                return MkyProfileEditScreenKt.bannerMenuFooter((Function0) target, (Composer) param1, ((Integer) param2).intValue());
        }
    }
}
