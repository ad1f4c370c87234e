/*
 * Wraps one captured object as a Kotlin Function0 so it can be passed as a no-argument callback.
 * invoke casts the target to the type the chosen kind expects and returns whatever the selected
 * static function returns. Kind and target are final and set at construction, so a given instance
 * always runs the same branch.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Theme;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.publish_common.PublishActivityBase;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.PreviewCard;

/**
 * No-argument lambda over a captured object; [kind] selects which function is called.
 */
public final class ActionDispatchSupplier implements Function0 {
    /**
     * Any value other than 0 to 4 falls to the default branch, which treats target as a
     * MisskeyPublishViewModel.
     */
    public final int kind;
    public final Object target;

    public ActionDispatchSupplier(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // If the target's runtime type does not match the kind, the cast throws a
        // ClassCastException here on invoke, not at construction.
        switch (kind) {
            case 0:
                return ThemeConfigScreenKt.l((Theme) target);
            case 1:
                return com.fennoria.movieplayer.PlayerAnalyticsListener.e((androidx.media3.common.PlayerEventInfo) target);
            case 2:
                return PagerFragmentImpl.w((PagerFragmentImpl) target);
            case 3:
                return com.fennoria.pf_fediverse.mst_timeline.presenter.MstCardLongClickMenuPresenter.c((PreviewCard) target);
            case 4:
                return PublishActivityBase.C((PublishActivityBase) target);
            default:
                return com.fennoria.publish_mky.cmp.MisskeyPublishViewModel.m0((MisskeyPublishViewModel) target);
        }
    }
}
