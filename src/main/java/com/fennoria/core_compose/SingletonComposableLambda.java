/*
 * Dispatches a composable call, a Composer plus an Integer, to one of two content lambdas that
 * capture no state, with the choice fixed by switching_field.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mst_timeline.compose.ComposableSingletons$MstFedibirdFollowSubscribeDialogPresenterKt;

public final class SingletonComposableLambda implements functions.Function2 {
    public final int switching_field;

    public SingletonComposableLambda(int i) {
        this.switching_field = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.switching_field;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Only 0 selects the progress dialog; every other value, negative ones included, renders
        // the Fedibird follow subscribe title content.
        switch (i) {
            case 0:
                return ComposableSingletons$ProgressDialogKt.progressDialogLambda(composer, intValue);
            default:
                return ComposableSingletons$MstFedibirdFollowSubscribeDialogPresenterKt.fedibirdFollowTitleContent(composer, intValue);
        }
    }
}
