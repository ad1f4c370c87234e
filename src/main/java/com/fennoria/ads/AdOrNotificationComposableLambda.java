/*
 * Adapts two different composable calls to the two-argument Function2 interface, and kind chooses
 * which one runs. The constructor stores four untyped payloads, a supplier and the changed value.
 * invoke later casts the payloads to the types each target expects and appends the Composer and
 * the Integer it receives as its two arguments. Kind 0 renders an ad banner through
 * AdFactoryAndroidAdGenerationDelegate, and every other kind opens the notification debug menu
 * dialog.
 */
package com.fennoria.ads;

import androidx.compose.runtime.Composer;

import com.fennoria.core.api.AdBannerSize;
import com.fennoria.core_compose.SimpleJsonViewerPresenter;
import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mst_notifications.presenter.MstNotificationLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import functions.Function2;
import functions.NoArgFunction;
import functions.OneArgFunction;

import torvanix.api.entity.Notification;

public final class AdOrNotificationComposableLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int changed;
    public final Object third;
    public final Object fourth;
    public final NoArgFunction supplier;

    /**
     * The parameter order differs from the field order: changed comes first and kind second, so
     * callers must pass them in that sequence.
     */
    public AdOrNotificationComposableLambda(int changed, int kind, Object first, Object second, Object third, Object fourth, NoArgFunction supplier) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.supplier = supplier;
        this.fourth = fourth;
        this.changed = changed;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The payloads are cast per branch. Wrong types for the chosen kind fail here with
        // ClassCastException, and a null obj2 fails on intValue.
        switch (this.kind) {
            case 0:
                return AdFactoryAndroidAdGenerationDelegate.invokeAdBanner(
                        (AdFactoryAndroidAdGenerationDelegate) this.first,
                        (String) this.second,
                        (AdBannerSize) this.third,
                        this.supplier,
                        (OneArgFunction) this.fourth,
                        this.changed,
                        (Composer) obj,
                        ((Integer) obj2).intValue());
            default:
                return MstNotificationLongClickMenuPresenterKt.showDebugMenuDialog(
                        (Notification) this.first,
                        (MstTimelineViewModel) this.second,
                        (Theme) this.third,
                        this.supplier,
                        (SimpleJsonViewerPresenter) this.fourth,
                        this.changed,
                        (Composer) obj,
                        ((Integer) obj2).intValue());
        }
    }
}
