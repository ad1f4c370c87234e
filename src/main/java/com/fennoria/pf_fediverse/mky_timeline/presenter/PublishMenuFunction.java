/*
 * Packs the arguments of one of two deferred menu actions into a Function0 so they can run later
 * through invoke(). The Misskey constructor stores a note, timeline view model, user and callback
 * and sets lambdaId 0, which forwards them to MkyUserClickMenuPresenterKt.onUserClickMenuAction.
 * The Mastodon constructor stores a publish view model, e0_2 scope, j9_2 state and callback and
 * sets lambdaId 1, which forwards them to MastodonPublishScreenKt.onPublishScreenAction. The slots
 * are typed Object, so each constructor's layout must match the casts in invoke().
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import app.compose.lambdas.j9_2;

import kotlin.jvm.functions.Function0;

import mkymodel.MkyNote;

import mkyuser.MisskeyUser;

import wq.e0_2;

public final class PublishMenuFunction implements Function0 {
    // Selects which lambda body invoke() runs
    public final int lambdaId;
    /**
     * Holds the MkyNote for id 0 or the MastodonPublishViewModel for id 1; invoke() casts it back
     * according to lambdaId.
     */
    public final Object arg0;
    /**
     * Holds the MkyTimelineViewModel for id 0 or the e0_2 scope for id 1.
     */
    public final Object arg1;
    /**
     * Holds the MisskeyUser for id 0 or the j9_2 screen state for id 1.
     */
    public final Object arg2;
    public final Function0 arg3;

    public PublishMenuFunction(MkyNote mkyNote, MkyTimelineViewModel mkyTimelineViewModel, MisskeyUser misskeyUser, Function0 noArgFunction) {
        this.lambdaId = 0;
        this.arg0 = mkyNote;
        this.arg1 = mkyTimelineViewModel;
        this.arg2 = misskeyUser;
        this.arg3 = noArgFunction;
    }

    public PublishMenuFunction(MastodonPublishViewModel mastodonPublishViewModel, e0_2 coroutineScope,
            Function0 noArgFunction, j9_2 screenState) {
        // This is the only constructor that sets id 1, so the default branch of invoke() always
        // sees the Mastodon slot layout.
        lambdaId = 1;
        this.arg0 = mastodonPublishViewModel;
        this.arg1 = coroutineScope;
        this.arg3 = noArgFunction;
        this.arg2 = screenState;
    }

    @Override // Function0
    public final Object invoke() {
        switch (lambdaId) {
            case 0:
                MkyTimelineViewModel mkyTimelineViewModel = (MkyTimelineViewModel) this.arg1;
                Function0 noArgFunction = this.arg3;
                return MkyUserClickMenuPresenterKt.onUserClickMenuAction((MkyNote) this.arg0, mkyTimelineViewModel,
                        (MisskeyUser) this.arg2, noArgFunction);
            default:
                // Reached only for id 1; these casts mirror what the second constructor stored, so
                // reordering its assignments would break them.
                e0_2 coroutineScope = (e0_2) this.arg1;
                final MastodonPublishViewModel mastodonPublishViewModel =
                        (MastodonPublishViewModel) this.arg0;
                final j9_2 screenState = (j9_2) this.arg2;
                Function0 publishCallback = this.arg3;
                return MastodonPublishScreenKt.onPublishScreenAction(
                        mastodonPublishViewModel, coroutineScope, publishCallback, screenState);
        }
    }
}
