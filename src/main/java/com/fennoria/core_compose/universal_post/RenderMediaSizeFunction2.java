/*
 * Gives two composable calls the single Function2 type. Both take the captured target and int plus
 * the Composer and Integer passed to invoke. Kind 0 needs a RenderMediaEntity.Size target and
 * calls UniversalImageAreaKt.recomposeSizedImage. Any other kind needs a
 * BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenter target and calls its handleDialogAction.
 * The target is stored as Object, so a mismatch appears only as ClassCastException on invoke.
 */
package com.fennoria.core_compose.universal_post;

import androidx.compose.runtime.Composer;

import com.fennoria.core.RenderMediaEntity;
import com.fennoria.pf_bsky.timeline.compose.BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenter;

import kotlin.jvm.functions.Function2;

public final class RenderMediaSizeFunction2 implements Function2 {
    public final int dispatchKind;
    public final Object target;
    public final int argument;

    /**
     * Parameters come as (argument, dispatchKind, target). Because both leading parameters are
     * ints, swapping them compiles but selects the wrong branch.
     */
    public RenderMediaSizeFunction2(int argument, int dispatchKind, Object target) {
        this.dispatchKind = dispatchKind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        return switch (dispatchKind) {
            case 0 -> UniversalImageAreaKt.recomposeSizedImage(
                    (RenderMediaEntity.Size) target,
                    argument,
                    (Composer) arg0,
                    (Integer) arg1);
            default -> BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenter.handleDialogAction(
                    (BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenter) target,
                    argument,
                    (Composer) arg0,
                    (Integer) arg1);
        };
    }
}
