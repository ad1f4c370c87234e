/*
 * Binds an int and an object at construction and makes one static call with them later, when
 * invoke runs; kind picks which call is made and so fixes the type that value must have.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.publish_common.draft.DraftImpl;
import com.fennoria.publish_common.draft.DraftsDelegate;
import com.fennoria.publish_mst.presenter.MastodonPublishStartPresenter;
import com.fennoria.ui_core.util.NewPostNotificationIconRepository;

import functions.NoArgFunction;

public final class ArgBoundSupplier implements NoArgFunction {
    public final int kind;
    public final int arg;
    public final Object value;

    /**
     * Shortcut constructor that always selects kind 0, the NewPostNotificationIconRepository
     * branch.
     */
    public ArgBoundSupplier(NewPostNotificationIconRepository value, int arg) {
        kind = 0;
        this.value = value;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return NotificationSettingsFragment.selectNotificationIcon((NewPostNotificationIconRepository)this.value, arg);
            case 1:
                return DraftsDelegate.describeRestoredDraft(arg, (DraftImpl)this.value);
            default:
                // Every kind other than 0 and 1 lands here, so value must then be a String; a
                // value of the wrong type throws ClassCastException only when invoke runs.
                return MastodonPublishStartPresenter.describeLengthAndText(arg, (String)this.value);
        }
    }

    public ArgBoundSupplier(int arg, int kind, Object value) {
        this.kind = kind;
        this.arg = arg;
        this.value = value;
    }
}
