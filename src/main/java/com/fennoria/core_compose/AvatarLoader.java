/*
 * Adapts four unrelated one-argument calls to Function1. The constructor captures an untyped
 * target and a variant. On each call, invoke casts that target and the incoming argument to the
 * types the chosen helper expects, then returns whatever the helper returns.
 */
package com.fennoria.core_compose;

import android.content.Context;

import com.fennoria.core_fediverse.MastodonAliasesCore2Kt;
import com.fennoria.domain.InstanceName;
import com.fennoria.publish_cross.cmp.CrossPostUiState;
import com.fennoria.publish_cross.usecase.PublishAllItemsUseCase;

import dt.b_2;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Account;

import ua.c_2;

public final class AvatarLoader implements Function1 {
    public final int variant;
    public final Object target;

    public AvatarLoader(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // A target or argument of the wrong type for the variant throws ClassCastException only at
        // this point, not at construction; variant 3 and every value not listed take the default
        // branch.
        switch (this.variant) {
            case 0:
                return TPComposeUtil2.configurePreviewModules((Context) this.target, (b_2) obj);
            case 1:
                return MastodonAliasesCore2Kt.getAccountUrl((Account) this.target, (InstanceName) obj);
            case 2:
                return PublishAllItemsUseCase.withAccountPostItemsOnly((ArrayList) this.target, (CrossPostUiState) obj);
            default:
                return ta.b_2.b((ta.b_2) this.target, (c_2) obj);
        }
    }
}
