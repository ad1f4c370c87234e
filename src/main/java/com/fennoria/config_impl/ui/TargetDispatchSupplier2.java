/*
 * Runs one of three no-argument actions on the stored target, chosen by kind. Kind 0 casts the
 * target to SubscriptionSettingsFragment and kind 1 to MisskeyUser. Any other kind casts it to a
 * NoArgFunction and hands it to PublishTopHeaderKt.runCallback. A target of the wrong type fails
 * with ClassCastException only when invoke runs.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.pf_fediverse.mky_profile.MkyBlockUserPresenter2;
import com.fennoria.publish_common.ui.PublishTopHeaderKt;

import functions.NoArgFunction;

import misskey.MisskeyUser;

public final class TargetDispatchSupplier2 implements NoArgFunction {
    public final int kind;
    public final Object target;

    public TargetDispatchSupplier2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return SubscriptionSettingsFragment.showGuideOnDialog((SubscriptionSettingsFragment)this.target);
            case 1:
                return MkyBlockUserPresenter2.showBlockConfirmLogMessage((MisskeyUser)this.target);
            default:
                return PublishTopHeaderKt.runCallback((NoArgFunction)this.target);
        }
    }
}
