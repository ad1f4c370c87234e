/*
 * Dispatches a zero-argument invoke() to one of six bodies chosen by kind. Each body casts the
 * stored target and hands it to a static helper. Kinds 0 to 4 call the backup, advanced settings,
 * status tap menu, search and conversation helpers, and every other kind reads a Boolean out of a
 * state object reached through the target.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_impl.ui.AdvancedSettingsFragment;
import com.fennoria.pf_bsky.timeline.presenter.BsStatusTapMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkySearchDelegate;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;

import torvanix.api.entity.Conversation;

public final class ConfigActionFunction0 implements kq.a_2 {
    /**
     * Its runtime type must match the branch kind picks; for example kind 3 needs a
     * MkySearchDelegate, and anything else fails the cast.
     */
    public final Object target;
    // selects which lambda body invoke() runs
    public final int kind;

    public ConfigActionFunction0(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BackupSettingsScreenWrapperKt.onBackupAction((BackupSettingsViewModel) this.target);
            case 1:
                return AdvancedSettingsFragment.settingsAction((AdvancedSettingsFragment) this.target);
            case 2:
                return BsStatusTapMenuPresenter.menuAction((BsStatusTapMenuPresenter) this.target);
            case 3:
                return MkySearchDelegate.searchAction((MkySearchDelegate) this.target);
            case 4:
                return MstTimelineScreenListenerImpl.describeConversation((Conversation) this.target);
            default:
                // Reads field g of the target, casts it to i1.h3_2 and returns its current
                // getValue() cast to Boolean; a non-Boolean value there throws ClassCastException.
                final Boolean v = (Boolean) ((i1.h3_2) ((x0.x_2) this.target).g).getValue();
                return v;
        }
    }
}
