/*
 * Wraps a fixed Edition, Theme, kq.Function0 callback and boolean flag. On each kq.Function3
 * invoke it forwards them to SubscriptionSettingsScreenKt.h, together with the call's c0.e0_2
 * scope, Composer and Integer value.
 */
package com.fennoria.config_impl.compose2;

/**
 * SubscriptionSettingsScreenKt.h を呼ぶコンテンツ lambda。
 */
public final class SubscriptionSettingsContentLambda implements kq.Function3 {
    public final com.fennoria.domain.Theme theme;
    public final boolean flag;
    public final com.fennoria.domain.Edition edition;
    public final kq.Function0 callback;

    public SubscriptionSettingsContentLambda(com.fennoria.domain.Edition edition, com.fennoria.domain.Theme theme,
                                             kq.Function0 callback, boolean flag) {
        this.flag = flag;
        this.edition = edition;
        this.callback = callback;
        this.theme = theme;
    }

    @Override
    public Object invoke(Object a1, Object a2, Object a3) {
        c0.e0_2 composeScope = (c0.e0_2) a1;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) a2;
        int changed = ((Integer) a3).intValue();
        // The constructor order is edition, theme, callback, flag, but h receives flag first and
        // theme fourth. A change to either signature must keep this mapping aligned.
        return SubscriptionSettingsScreenKt.h(flag, edition, callback, theme, composeScope, composer, changed);
    }
}
