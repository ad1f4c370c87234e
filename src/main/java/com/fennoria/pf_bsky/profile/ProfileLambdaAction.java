/*
 * Pairs a Function1 callback with a target object and defers the call to a static helper until
 * invoke(), so the pair can be used as a Function0. Index 0 passes both to onMoreClick, with the
 * target cast to ActorDefsProfileViewDetailed. Other indexes pass them to invokeAntennaCallback,
 * with the target cast to the type that helper takes.
 */
package com.fennoria.pf_bsky.profile;

import com.fennoria.pf_fediverse.mky_antennas.presenter.MkyToggleAntennaPinnedPresenterKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class ProfileLambdaAction implements Function0 {
    // Selects which target invoke() forwards to.
    public final int index;
    public final Function1 function;
    public final Object target;

    /**
     * The target comes before the function here, and its type is checked only by the cast in
     * invoke(), which throws ClassCastException if it does not match the index.
     */
    public ProfileLambdaAction(int i, Object obj, Function1 function) {
        this.index = i;
        this.function = function;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BsProfileScreenKt.onMoreClick(this.function, (ActorDefsProfileViewDetailed) this.target);
            default:
                return MkyToggleAntennaPinnedPresenterKt.invokeAntennaCallback(this.function, (fw.c_2) this.target);
        }
    }
}
