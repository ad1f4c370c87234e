/*
 * Two-argument function with two modes chosen by constructor: kind 0 forwards a visibility choice,
 * given as a string and a boolean, to the presenter together with the dialog state, and kind 1
 * renders a scoped composable. The two fields hold different types per mode, so each branch casts
 * them back.
 */
package app.mky.visibility;

import androidx.compose.runtime.Composer;

import com.fennoria.publish_mky.cmp.presenter.MkyVisibilitySelectDialogPresenter;
import com.fennoria.publish_mky.cmp.presenter.MkyVisibilitySelectDialogState;

import app.compose.lambdas.ComposableScope;
import app.compose.lambdas.ScopedComposable;

import functions.Function2;

import runtime.ChangedFlags;

import unit.UnitValue;

public final class MkyVisibilityLambda implements Function2 {
    public final int kind;
    public final Object item;
    public final Object visibilitySelectDialogState;

    /**
     * The int argument is ignored; this constructor always sets kind 1.
     */
    public MkyVisibilityLambda(ScopedComposable composable, ComposableScope scope, int i) {
        kind = 1;
        visibilitySelectDialogState = composable;
        item = scope;
    }

    public MkyVisibilityLambda(MkyVisibilitySelectDialogState mkyVisibilitySelectDialogState, MkyVisibilitySelectDialogPresenter presenter) {
        this.kind = 0;
        this.visibilitySelectDialogState = mkyVisibilitySelectDialogState;
        item = presenter;
    }

    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0: {
                // Returns whatever onVisibilitySelected returns; first must be a String and second
                // a Boolean.
                return MkyVisibilitySelectDialogPresenter.onVisibilitySelected(
                        (MkyVisibilitySelectDialogState) visibilitySelectDialogState,
                        (MkyVisibilitySelectDialogPresenter) item, (String) first, (Boolean) second);
            }
            default: {
                ScopedComposable composable = (ScopedComposable) visibilitySelectDialogState;
                ComposableScope scope = (ComposableScope) item;
                Composer composer = (Composer) first;
                ((Integer) second).intValue();
                // Composes with fixed flags 1 from ChangedFlags.update; the caller's integer is
                // discarded.
                composable.Content(scope, composer, ChangedFlags.update(1));
                return UnitValue.INSTANCE;
            }
        }
    }
}
