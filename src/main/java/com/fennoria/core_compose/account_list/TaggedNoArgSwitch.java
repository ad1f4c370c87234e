/*
 * Runs one of eight zero-argument actions on the target captured at construction, chosen by kind.
 * Kinds 0 through 6 cast the target to a type specific to that kind and delegate to a static
 * helper in the matching view model, presenter, screen or updater, and every other kind treats the
 * target as an Iterable and returns a new iterator over it. The cast happens at invoke time, so a
 * mismatched target and kind fails only when invoked.
 */
package com.fennoria.core_compose.account_list;

import androidx.compose.runtime.MutableState;

import android.net.Uri;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.periodic_job_impl.ReplyTabUpdater;
import com.fennoria.pf_bsky.timeline.presenter.BsUserSubMenuPresenter;
import com.fennoria.pf_fediverse.mky_antennas.presenter.MkyAntennaLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mky_notifications.RenderMkyNotificationKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.presenter.FediverseInitialVisibilitySettingsDialogKt;

import kotlin.jvm.functions.Function0;

// Shared lambda class: kind selects which body runs on the captured target.
public final class TaggedNoArgSwitch implements Function0 {
    public final int kind;
    public final Object target;

    public TaggedNoArgSwitch(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0: return PublishAccountListViewModel.refreshAccounts((PublishAccountListViewModel)target);
            case 1: return ReplyTabUpdater.updateMessage((AccountIdWIN)target);
            case 2: return BsUserSubMenuPresenter.userMenuAction((BsUserSubMenuPresenter)target);
            case 3: return MkyAntennaLongClickMenuPresenter.antennaMenuAction((MkyAntennaLongClickMenuPresenter)target);
            case 4: return RenderMkyNotificationKt.notificationAction((MkyTimelineScreenListener)target);
            case 5: return MkyTimelineFragment2.openUri((Uri)target);
            case 6: return FediverseInitialVisibilitySettingsDialogKt.visibilityAction((MutableState)target);
            // Negative kinds and kinds above 6 all reach this branch, so they need an Iterable
            // target.
            default: return ((Iterable)target).iterator();
        }
    }
}
