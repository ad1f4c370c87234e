/*
 * Adapts one of three static handlers to a one-argument callback. $arity, fixed at construction,
 * picks the handler, which receives the stored target and the call's argument, and the handler's
 * result is returned. Both values are cast only when invoke runs.
 */
package com.fennoria.core_compose;

import com.fennoria.core_compose.universal_post.UniversalImageAreaKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;

import kotlin.jvm.functions.Function1;

import y3.h_2;

public final class AccountAliasFunction1 implements Function1
{
    public final int $arity;
    public final Object target;
    
    public AccountAliasFunction1(final Object target, final int $arity) {
        this.$arity = $arity;
        this.target = target;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.$arity) {
            case 0: {
                return AccountAliasEditPresenter.updateEditingAlias((i1.r1_2)this.target, (String)o);
            }
            case 1: {
                return UniversalImageAreaKt.handleImageEvent((i1.r1_2)this.target, (h_2)o);
            }
            // Any $arity other than 0 or 1 lands here, and unlike the other two branches the
            // argument comes first and the target second.
            default: {
                return MstProfileScreenKt.onMentionTapped((String)o, (Function1)this.target);
            }
        }
    }
}
