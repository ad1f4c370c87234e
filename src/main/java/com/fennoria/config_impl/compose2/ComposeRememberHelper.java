package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.c_2;

import ct.b_2;

/**
 * The two M calls bracket the lookup; their order must be kept so the value is resolved inside the
 * group.
 */
public final class ComposeRememberHelper {
    // Resolves the value between two group calls on the given composer.
    public static rt.a_2 rememberValue(c_2 state, int groupKey, c_2 scopeHolder, int scopeGroupKey) {
        // Opens the group first, before the value is read from scopeHolder.
        state.M(groupKey);
        rt.a_2 result = b_2.a(scopeHolder);
        // Called after reading, not before, so the result belongs to the first group.
        state.M(scopeGroupKey);
        return result;
    }
}
