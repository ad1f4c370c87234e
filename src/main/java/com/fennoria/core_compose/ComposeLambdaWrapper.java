/*
 * Packs the arguments of one of two composable calls into a single Function2 so the call can be
 * made later with a Composer and an int. A constructor fixes kind and fills the shared fields.
 * invoke then switches on kind, casts each field back to the type that call expects, and forwards
 * them, adding the Composer and the int it receives.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNotificationLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNotificationLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import notifications.MkyNotification;

import users.MisskeyUser;

public final class ComposeLambdaWrapper implements Function2 {
    /**
     * Set only by the constructors: 0 for the design-config dialog call and 1 for the notification
     * long-click menu call.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Function0 callback;
    /**
     * Holds the thumbnail size presenter when kind is 0 and the timeline view model when kind is
     * 1, so its cast in invoke must match kind.
     */
    public final Object tertiary;
    public final Object quaternary;
    public final int flag;

    public ComposeLambdaWrapper(final DesignConfigDialogState state, final Theme theme, final Function0 noArgFunction, final ThumbnailSizeDialogPresenter thumbnailSizeDialogPresenter, final MultiThumbnailSizeDialogPresenter multiThumbnailSizeDialogPresenter, final int i) {
        this.kind = 0;
        this.primary = state;
        this.secondary = theme;
        this.callback = noArgFunction;
        this.tertiary = thumbnailSizeDialogPresenter;
        this.quaternary = multiThumbnailSizeDialogPresenter;
        this.flag = i;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (kind) {
            case 0: {
                // o2 is unboxed from an Integer, so a null or non-Integer value throws before the
                // delegate runs.
                final int integer = (int) o2;
                return DesignConfigDialogPresenterKt.restartDesignConfigDialog(
                    (DesignConfigDialogState) primary,
                    (Theme) secondary,
                    callback,
                    (ThumbnailSizeDialogPresenter) tertiary,
                    (MultiThumbnailSizeDialogPresenter) quaternary,
                    flag, (Composer) o, integer);
            }
            // Reached for every kind other than 0; the constructors only ever set 1 here.
            default: {
                final int integer2 = (int) o2;
                return MkyNotificationLongClickMenuPresenterKt.restartNotificationLongClickMenu((MkyNotification) primary, (MisskeyUser) secondary, (MkyTimelineViewModel) tertiary, (MkyNotificationLongClickMenuPresenter) quaternary, callback, flag, (Composer) o, integer2);
            }
        }
    }

    public ComposeLambdaWrapper(final MkyNotification mkyNotification, final MisskeyUser misskeyUser, final MkyTimelineViewModel mkyTimelineViewModel, final MkyNotificationLongClickMenuPresenter mkyNotificationLongClickMenuPresenter, final Function0 noArgFunction, final int i) {
        this.kind = 1;
        this.primary = mkyNotification;
        this.secondary = misskeyUser;
        this.tertiary = mkyTimelineViewModel;
        this.quaternary = mkyNotificationLongClickMenuPresenter;
        this.callback = noArgFunction;
        this.flag = i;
    }
}
