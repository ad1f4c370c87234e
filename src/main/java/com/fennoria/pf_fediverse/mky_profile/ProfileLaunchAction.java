/*
 * Holds three captured objects and, on invoke, picks an action by classId. Case 0 passes a haptic
 * provider, a callback and a string to the profile screen's long-press mention handler. Any other
 * id reads the same three slots as a sheet state, a scope and a callback that runs once hiding
 * finishes. Because the slots are Object, each constructor call must match the types its classId
 * casts to.
 */
package com.fennoria.pf_fediverse.mky_profile;

import com.fennoria.core_compose.HapticFeedbackProvider;

import app.compose.lambdas.p4_2;
import app.compose.lambdas.u4_2;
import app.compose.lambdas.x7_2;
import app.compose.lambdas.y7_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import wq.e0_2;

public final class ProfileLaunchAction implements Function0 {
    public final int classId;
    public final Object first;
    public final Object second;
    public final Object third;

    public ProfileLaunchAction(Object first, Object second, Object third, int classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return MkyProfileScreenKt.handleLongPressMention((HapticFeedbackProvider) this.first, (Function1) this.second, (String) this.third);
            default:
                x7_2 sheetState = (x7_2) this.first;
                e0_2 scope = (e0_2) this.second;
                Function0 onHidden = (Function0) this.third;
                // Only start hiding when the sheet state accepts the Hidden value; run the callback on completion
                if (sheetState.d.invoke(y7_2.Hidden).booleanValue()) {
                    // If the Hidden check returns false, no hide is started, this path never runs
                    // the callback, and Unit is still returned.
                    i.a_2.d(scope, null, null, new u4_2(sheetState, null), 3).L(new p4_2(sheetState, onHidden));
                }
                return Unit.INSTANCE;
        }
    }
}
