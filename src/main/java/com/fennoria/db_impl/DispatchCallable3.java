/*
 * Wraps one captured object and a selector as a no-argument Kotlin function whose invoke casts the
 * object for the target the selector picks. Unlike the two-value dispatchers, the constructor
 * takes the object first and the selector second. Selectors 0 to 6 forward to static targets. Any
 * other value works inline on a u0.i_2 node: it reads three of its fields and either passes the
 * node's z to e2.a0_2.a or calls show on state.c.
 */
package com.fennoria.db_impl;

import a3.d4_2;

import com.fennoria.domain.ScreenName;
import com.fennoria.login_fediverse.mastodon.MstOAuthActivityViewModel;
import com.fennoria.pf_bsky.lists.BsListsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstRemoveFromFavoriteTabUseCase;
import com.fennoria.publish_cross.compose.AttachedMediaDetailDialogKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import kotlin.jvm.functions.Function0;

import l0.m1_2;

public final class DispatchCallable3 implements Function0 {
    public final int id;
    public final Object first;

    public DispatchCallable3(final Object first, final int id) {
        this.id = id;
        this.first = first;
    }

    @Override
    public Object invoke() {
        switch (this.id) {
            case 0:
                return UserPinnedTweetDataStoreImpl.describeScreenName((ScreenName)this.first);
            case 1:
                return MstOAuthActivityViewModel.createOAuthUseCase((MstOAuthActivityViewModel)this.first);
            case 2:
                return BsListsViewModel.createServiceFunctions((BsListsViewModel)this.first);
            case 3:
                return MkyTimelineCoordinator.describeShowMkyUserClickMenu((MkyTimelineViewModel.Effect.ShowMkyUserClickMenu)this.first);
            case 4:
                return MstRemoveFromFavoriteTabUseCase.createLogger((MstRemoveFromFavoriteTabUseCase)this.first);
            case 5:
                return AttachedMediaDetailDialogKt.runAction((Function0)this.first);
            case 6:
                return MisskeyPublishViewModel.getAutoBackupManager2((MisskeyPublishViewModel)this.first);
            // Selector 7 and every unlisted value, negatives included, land here, and this branch
            // returns Boolean.TRUE whichever path below it takes.
            default:
                final u0.i_2 node = (u0.i_2)this.first;
                {
                    final m1_2 state = node.s;
                    final e2.a0_2 target = node.z;
                    final boolean flag = node.t;
                    // When state.b() is false, the target goes to e2.a0_2.a, and the flag and
                    // state.c are not read.
                    if (!state.b()) {
                        e2.a0_2.a(target);
                    } else {
                        // With state.b() true, show is called only if the flag is false and
                        // state.c is non-null; otherwise nothing is called.
                        if (!flag) {
                            final d4_2 controller = state.c;
                            if (controller != null) {
                                controller.show();
                            }
                        }
                    }
                    return Boolean.TRUE;
                }
        }
    }
}
