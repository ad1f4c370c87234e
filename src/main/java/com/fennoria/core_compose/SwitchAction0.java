/*
 * A no-argument kq.a_2 action that binds one stored target to nine behaviours chosen by $arity.
 * Cases 0 to 6 cast the target and pass it to a static handler, case 7 calls c on the target's p
 * field, and any other value treats the target as ia.r0_2 and works on its WorkDatabase. Each
 * branch returns its callee's result except the default, which returns vp.c0_2.a.
 */
package com.fennoria.core_compose;

import androidx.work.impl.WorkDatabase;

import com.fennoria.pf_bsky.timeline.presenter.BsReportDialogPresenter;
import com.fennoria.pf_core.presenter.MuteUserPresenter;
import com.fennoria.pf_fediverse.mky_clips.presenter.MkyClipLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_lists.presenter.MstListLongClickMenuPresenter;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import qa.b_2;

public final class SwitchAction0 implements kq.a_2
{
    public final int $arity;
    public final Object target;
    
    public SwitchAction0(final Object target, final int $arity) {
        this.$arity = $arity;
        this.target = target;
    }
    
    @Override
    public final Object invoke() {
        switch (this.$arity) {
            case 0: {
                return FennoRiaDialogSimpleFooterRowKt.invokeAction((kq.a_2)this.target);
            }
            case 1: {
                return BsReportDialogPresenter.onDismissRequest((BsReportDialogPresenter)this.target);
            }
            case 2: {
                return MuteUserPresenter.blueskyUserMuteLogMessage((String)this.target);
            }
            case 3: {
                return MkyClipLongClickMenuPresenter.clipLongClickMenuLogMessage((fw.i_2)this.target);
            }
            case 4: {
                return MstListLongClickMenuPresenter.onDeleteConfirmCancel((MstListLongClickMenuPresenter)this.target);
            }
            case 5: {
                return MisskeyPublishScreenKt.onOpenMediaPermissionSettings((MisskeyPublishViewModel)this.target);
            }
            case 6: {
                return TabEditScreenKt.dismissMenusAfterRestore((TabEditViewModel)this.target);
            }
            case 7: {
                return ((g0.l1_2)this.target).p.c();
            }
            default: {
                // The default steps run in a fixed order: first the database's o receives a b_2
                // built from the database, the name notification_worker and the params, and only
                // then does ia.u_2.b receive the params' b, the database and the params' e.
                final ia.r0_2 notificationWorkerParams = (ia.r0_2)this.target;
                final WorkDatabase workDatabase = notificationWorkerParams.c;
                // getClass throws NullPointerException if field c is null, before anything is
                // handed to the database.
                workDatabase.getClass();
                workDatabase.o(new b_2(workDatabase, "notification_worker", notificationWorkerParams));
                ia.u_2.b(notificationWorkerParams.b, workDatabase, notificationWorkerParams.e);
                return vp.c0_2.a;
            }
        }
    }
}
