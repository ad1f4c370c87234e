/*
 * Adapts a three-argument kq.Function3 call into one of two screen-content calls, chosen by
 * screenKind. The Theme and the two captured objects are fixed at construction. Each invoke
 * supplies the per-call row or padding object, the Composer and an Integer changed value. Captured
 * values are cast only when invoke runs, so a target or argument of the wrong type fails with a
 * ClassCastException at that point, not in the constructor.
 */
package com.fennoria.config_impl.compose2;

/**
 * MainSettingsScreen / MastodonPublishScreen のコンテンツ lambda。screenKind は以下:
 * 0 = MainSettingsScreenKt.z (Theme, MainSettingsListener, Edition, e_2, Composer, Int)
 * それ以外 = MastodonPublishScreenKt.m (Theme, MastodonPublishViewModel, q3_2, g0_2, Composer, Int)
 */
public final class ScreenContentLambda implements kq.Function3 {
    public final Object target;
    public final Object argument;
    public final com.fennoria.domain.Theme theme;
    /**
     * Only 0 selects the settings branch; every other value, negative ones included, selects the
     * publish branch.
     */
    public final int screenKind;

    public ScreenContentLambda(com.fennoria.domain.Theme theme, Object target, Object argument, int kind) {
        this.screenKind = kind;
        this.theme = theme;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object invoke(Object a1, Object a2, Object a3) {
        switch (screenKind) {
            case 0: {
                com.fennoria.config_api.MainSettingsListener listener = (com.fennoria.config_api.MainSettingsListener) target;
                com.fennoria.domain.Edition edition = (com.fennoria.domain.Edition) argument;
                e0.e_2 row = (e0.e_2) a1;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) a2;
                // a3 is unboxed, so it must be a non-null Integer; a null throws
                // NullPointerException before the call is made.
                int changed = ((Integer) a3).intValue();
                return MainSettingsScreenKt.z(theme, listener, edition, row, composer, changed);
            }
            // In this branch the same two fields must hold a MastodonPublishViewModel and an
            // i1.q3_2, where branch 0 needs a listener and an Edition.
            default: {
                com.fennoria.publish_mst.cmp.MastodonPublishViewModel vm = (com.fennoria.publish_mst.cmp.MastodonPublishViewModel) target;
                i1.q3_2 event = (i1.q3_2) argument;
                t.g0_2 innerPadding = (t.g0_2) a1;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) a2;
                int changed = ((Integer) a3).intValue();
                return com.fennoria.publish_mst.cmp.MastodonPublishScreenKt.m(
                        theme, vm, event, innerPadding, composer, changed);
            }
        }
    }
}
