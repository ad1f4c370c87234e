/*
 * Adapts four unrelated static targets to the two-argument Function2 interface. The index given to
 * the constructor fixes which target invoke() calls, and it casts both arguments to that target's
 * parameter types and returns the result as is.
 */
package app.dispatch4;

import androidx.compose.runtime.Composer;

import com.fennoria.app_base.di.KoinCommonModule;
import com.fennoria.pf_bsky.timeline.BsTimelineFragment;
import com.fennoria.publish_bsky.presenter.ComposableSingletons$BlueskyCrossPostDelegateKt;
import com.fennoria.publish_mky.cmp.components.ComposableSingletons$MkyPublishBottomToolbarKt;

import functions.Function2;

import parameter.ParamsHolder;
import scope.RootScope;

public final class ComposableDispatchInvoker implements Function2 {

    // Selects the target that invoke() forwards to
    public final int caseIndex;

    public ComposableDispatchInvoker(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Any index other than 0, 1 or 2 reaches the default, negative ones included. Arguments of
        // the wrong type fail the casts with ClassCastException.
        switch (caseIndex) {
            case 0:
                return ComposableSingletons$MkyPublishBottomToolbarKt.toolbarButtonContent((Composer) arg1, (Integer) arg2);
            case 1:
                return BsTimelineFragment.onTextPairSelected((String) arg1, (String) arg2);
            case 2:
                return ComposableSingletons$BlueskyCrossPostDelegateKt.renderIcon((Composer) arg1, (Integer) arg2);
            default:
                return KoinCommonModule.provideCommonInstance((RootScope) arg1, (ParamsHolder) arg2);
        }
    }
}
