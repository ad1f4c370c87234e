/*
 * Captures a flag and an index at construction so a later invoke can return
 * InterstitialAdConditionChecker.conditionStateMessage for them.
 */
package com.fennoria.publish_common;

import functions.NoArgFunction;

/** enabled と index を InterstitialAdConditionChecker に渡して結果を返す NoArgFunction。 */
public final class InterstitialAdCheckAction implements NoArgFunction {

    public final boolean enabled;
    public final int index;

    public InterstitialAdCheckAction(boolean enabled, int index) {
        this.enabled = enabled;
        this.index = index;
    }

    @Override
    public Object invoke() {
        // The checker takes index first and enabled second, the reverse of the constructor.
        return InterstitialAdConditionChecker.conditionStateMessage(index, enabled);
    }
}
