/*
 * Bundles one of two zero-argument menu actions into a Function0. The four stored values are
 * handed to a static helper in branch-specific roles, and invoke returns that helper's result.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.domain.InstanceName;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserClickMenuPresenterKt;

import component.AppComponent;

import jp.quasatro.util.MyLogger;

import kotlin.jvm.functions.Function0;

import misskeyuser.MisskeyUser;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

// Shared callback class; caseIndex selects which menu action is run
public final class MuteTargetMenuAction implements Function0 {
    /**
     * presenter is typed AppComponent, so whatever is stored there, a MuteUserPresenter2 or an
     * MkyTimelineViewModel, must be an AppComponent to compile.
     */
    public MuteTargetMenuAction(Object logger, AppComponent presenter, Object profile, Function0 action, int caseIndex) {
        this.caseIndex = caseIndex;

        this.logger = logger;
        this.presenter = presenter;
        this.profile = profile;
        this.action = action;
    }

    public final int caseIndex;

    public final Object logger;
    public final AppComponent presenter;
    public final Object profile;
    public final Function0 action;

    @Override
    public Object invoke() {
        // Only 0 has its own branch; every other value runs the default.
        switch (caseIndex) {
            case 0:
                return BsMuteTargetMenuPresenter2Kt.muteUserAction((MyLogger) logger, (MuteUserPresenter2) presenter, (ActorDefsProfileViewBasic) profile, action);
            default:
                // Here the fields take other roles: logger carries the user and presenter carries
                // the view model, and the helper receives profile before presenter.
                return MkyUserClickMenuPresenterKt.onColorLabelSettingClick((MisskeyUser) logger, (InstanceName) profile, (MkyTimelineViewModel) presenter, action);
        }
    }
}
