/*
 * Adapts two static targets to Function2. Index 0 calls toolbarContent with a Composer and an
 * Integer, and any other index calls KoinCommonModule.provideDefaultInstance with a RootScope and
 * a ParamsHolder.
 */
package app.dispatch4;

import androidx.compose.runtime.Composer;

import com.fennoria.app_base.di.KoinCommonModule;
import com.fennoria.publish_mky.cmp.components.ComposableSingletons$MkyPublishBottomToolbarKt;

import functions.Function2;

import parameter.ParamsHolder;
import scope.RootScope;

public final class PublishToolbarDefaultInvoker implements Function2 {

    // Selects the target that invoke() forwards to
    public final int caseIndex;

    public PublishToolbarDefaultInvoker(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Casts run only on the chosen branch, so the arguments must match that branch's parameter
        // types or a ClassCastException follows.
        switch (caseIndex) {
            case 0:
                return ComposableSingletons$MkyPublishBottomToolbarKt.toolbarContent((Composer) arg1, (Integer) arg2);
            default:
                return KoinCommonModule.provideDefaultInstance((RootScope) arg1, (ParamsHolder) arg2);
        }
    }
}
