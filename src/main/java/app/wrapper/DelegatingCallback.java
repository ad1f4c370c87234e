/*
 * A one-argument callback that picks its work by kind. Kind 0 writes an integer into a scroll
 * state. Kinds 1, 2 and the default pass the captured target and the call's argument to a
 * presenter, a query mapper or a screen listener, and return what they return.
 */
package app.wrapper;

import com.fennoria.core_compose.account_relationship_dialog.MultiAccountRelationManagerPresenter;
import com.fennoria.db.TabRecordQueries;
import com.fennoria.domain.MultiAccountRelationItem;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Runs one of several one-argument callbacks, chosen by kind, on the captured target.
public final class DelegatingCallback implements Function1 {

    public final int kind;

    public final Object target;

    /**
     * The parameters come in the order target, then kind, which is the reverse of
     * DelegatingAction.
     */
    public DelegatingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public Object invoke(Object arg0) {
        switch (kind) {
            case 0:
                {
                    xa.d_2 scrollState = (xa.d_2) target;
                    Integer value = (Integer) arg0;
                    // A null Integer is passed on as null. Otherwise the value is widened to a
                    // Float, so 3 becomes 3.0f.
                    scrollState.r(value != null ? Float.valueOf(value.intValue()) : null);
                    return Unit.INSTANCE;
                }
            case 1:
                return MultiAccountRelationManagerPresenter.onRelationItemClicked((MultiAccountRelationManagerPresenter) target, (MultiAccountRelationItem) arg0);
            case 2:
                return TabRecordQueries.mapTabRecord((kq.s_2) target, (ua.c_2) arg0);
            // Kind 3 and any kind not listed above end up here, and arg0 must be a String.
            default:
                return MkyTimelineScreenKt.onTextClicked((MkyTimelineScreenListener) target, (String) arg0);
        }
    }
}
