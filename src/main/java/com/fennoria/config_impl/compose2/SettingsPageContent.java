/*
 * Composable Function2 with two layouts of the same fields. The settings-page constructor sets
 * kind 0 and the Bluesky constructor sets kind 1; Java tells the two apart by their parameter
 * types. Given a composer and change mask, invoke casts the shared fields back to the types that
 * constructor stored and calls CmpSettingsScreenKt.t or BsStatusTapMenuPresenterKt.Q.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_api.SettingsPageType;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsStatusTapMenuPresenterKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

/**
 * Composable lambda; [kind] selects between the settings page and the Bluesky tap menu content.
 */
public final class SettingsPageContent implements Function2 {
    public final int kind;
    /**
     * Holds a SettingsPageType for kind 0 and a FeedDefsFeedViewPost for kind 1.
     */
    public final Object page;
    /**
     * Despite its name, this holds the Function1 callback for kind 0 and the BsTimelineViewModel
     * for kind 1.
     */
    public final Object model;
    public final Function0 onAction;
    /**
     * Forwarded unchanged to whichever function runs.
     */
    public final int depth;

    /** Settings page: stores [page + onAction + onActionDispatched]. */
    public SettingsPageContent(final SettingsPageType page, final Function0 onAction, final Function1 model, final int depth) {
        kind = 0;
        this.page = page;
        this.onAction = onAction;
        this.model = model;
        this.depth = depth;
    }

    /** Bluesky tap menu: stores [item + view model + onAction]. */
    public SettingsPageContent(final int depth, final BsTimelineViewModel model, final FeedDefsFeedViewPost page, final Function0 onAction) {
        kind = 1;
        this.page = page;
        this.model = model;
        this.onAction = onAction;
        this.depth = depth;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                final SettingsPageType page = (SettingsPageType) this.page;
                // The Function1 stored in model is passed third, after onAction and before depth.
                final Function1 onActionDispatched = (Function1) this.model;
                final Composer composer = (Composer) p1;
                final int changed = (Integer) p2;
                return CmpSettingsScreenKt.t(page, onAction, onActionDispatched, depth, composer, changed);
            }
            default: {
                final FeedDefsFeedViewPost item = (FeedDefsFeedViewPost) this.page;
                // For kind 1 the view model held in model is passed second, ahead of onAction and
                // depth.
                final BsTimelineViewModel onPaneAction = (BsTimelineViewModel) this.model;
                final Composer composer = (Composer) p1;
                final int changed = (Integer) p2;
                return BsStatusTapMenuPresenterKt.Q(item, onPaneAction, onAction, depth, composer, changed);
            }
        }
    }
}
