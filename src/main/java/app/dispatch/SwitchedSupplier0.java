/*
 * Acts as a no-argument supplier selected by kind. Kind 0 builds a CoroutineContext from a
 * factory's lazily held dispatcher and its name. Kinds 1 to 11 cast target to the type their
 * helper expects and delegate to a static lambda. Kind 12 and every higher kind perform side
 * effects and return Unit. A target of the wrong type for its kind throws ClassCastException at
 * invoke time.
 */
package app.dispatch;

import app.dispatch.h_2;

import com.fennoria.db_impl.EventLogDataStoreImpl;
import com.fennoria.domain.BottomToolbarFunction;
import com.fennoria.domain.EventLog;
import com.fennoria.pf_bsky.timeline.presenter.BsNotificationClickMenuPresenter2;
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMediaSubMenuPresenter;
import com.fennoria.publish_bsky.compose.PostgateSelectDialogPresenterKt;
import com.fennoria.publish_cross.CrossPostScreenKt;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_mky.cmp.MisskeyCrossPostDelegate;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import i1.r1_2;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import w0.f2_2;

import wq.a0_2;
import wq.b0_2;
import wq.d0_2;
import wq.k2_2;

import z2.t_2;

public final class SwitchedSupplier0 implements Function0 {
    public final Object target;
    public final int kind;

    public SwitchedSupplier0(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {

        switch (kind) {
            case 0:
                // The context is rebuilt on every invoke. factory.b.getValue() is read each time,
                // and a new named element is created each time.
                h_2 factory = (h_2) target;
                // Under CoroutineContext.plus, an element added later replaces an earlier one with
                // the same key, so this order decides which value survives a key clash. Example:
                // factory.a "io" yields a d0_2 named "io-context".
                return CoroutineContext.Element.DefaultImpls.plus(new k2_2(null), new wo.f_2(b0_2.a_2.a))
                        .plus((a0_2) factory.b.getValue())
                        .plus(new d0_2(factory.a.concat("-context")));
            case 1:
                return EventLogDataStoreImpl.eventLogLambda((EventLog) target);
            case 2:
                return com.fennoria.pf_bsky.timeline.presenter.BsNotificationClickMenuPresenter2.presenterLambda((BsNotificationClickMenuPresenter2) target);
            case 3:
                return LazyColumnDBLoaderDelegate.delegateLambda((LazyColumnDBLoaderDelegate) target);
            case 4:
                return MkyTimelineViewModel.viewModelLambda((MkyTimelineViewModel) target);
            case 5:
                return MkyUserLongClickMenuPresenter.longClickMenuLambda((MkyUserLongClickMenuPresenter) target);
            case 6:
                return MstTimelineFragment2.bottomToolbarLambda((BottomToolbarFunction) target);
            case 7:
                return MstMediaSubMenuPresenter.subMenuLambda((MstTimelineViewModel) target);
            case 8:
                return PostgateSelectDialogPresenterKt.postgateSelectLambda((Function1) target);
            case 9:
                return CrossPostScreenKt.crossPostLambda((CrossPostViewModel) target);
            case 10:
                return MisskeyCrossPostDelegate.crossPostStateLambda((r1_2) target);
            case 11:
                return MastodonPublishScreenKt.publishViewModelLambda((MastodonPublishViewModel) target);
            case 12:
                // Kind 12 casts target to e1.a_2 and passes it to t_2.a, returning Unit rather
                // than that call's result.
                t_2.a((e1.a_2) target);
                return Unit.INSTANCE;
            default:
                // Every kind above 12 treats target as an f2_2.
                f2_2 controller = (f2_2) target;
                // b() runs first, so g() sees the state after it; i() runs only when g() then
                // returns true.
                controller.b();
                if (controller.g()) {
                    controller.i();
                }
                return Unit.INSTANCE;
        }
    }
}
