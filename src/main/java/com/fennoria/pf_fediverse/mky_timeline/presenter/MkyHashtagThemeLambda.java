/*
 * Acts as a two-argument composable callback for three uses, picked by kind. Kinds 0 and 1 forward
 * a stored string or Theme, with the Composer and the boxed change mask, to a static content
 * function and return its result. Any other kind wraps a stored content lambda. When the composer
 * check passes, it reads the typography set from the composition, copies its body style and
 * provides that style around the content. Otherwise it calls F and skips drawing.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.publish_cross.compose.AccountSelectorKt;

import functions.TwoArgFn;

import lang.UnitValue;

import style.TextStyleValue;

import theme.TextStyleProvider;
import theme.TypographyLocals;
import theme.TypographySet;

/** kind 別に処理を切り替える Compose 用 2 引数 lambda: 0=MkyHashtagSubMenuPresenterKt.subMenuDialogContent / 1=AccountSelectorKt.accountSelectorContent / それ以外=本文スタイルを適用して content を描画する。 */
public final class MkyHashtagThemeLambda implements TwoArgFn {
    public final int kind;

    public final Object target;

    public MkyHashtagThemeLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            // p2 stays boxed as an Integer for both kind 0 and kind 1.
            case 0: return MkyHashtagSubMenuPresenterKt.subMenuDialogContent((String)target, (Composer)p1, (Integer)p2);
            case 1: return AccountSelectorKt.accountSelectorContent((Theme)target, (Composer)p1, (Integer)p2);
            default: {
                TwoArgFn content = (TwoArgFn)target;
                Composer $composer = (Composer)p1;
                int $dirty = ((Integer)p2).intValue();
                // This uses the same mask test as the snackbar lambda: the lowest bit, and whether
                // bits 0 and 1 differ from 2. For example, a mask of 3 gives 1 and true.
                if ($composer.s($dirty & 1, ($dirty & 3) != 2)) {
                    // Every copy argument except the trailing mask is zero or null. The final 0 is
                    // the mask passed to provide, not the caller's $dirty.
                    TextStyleProvider.provide(TextStyleValue.copyWithDefaults(((TypographySet)$composer.N(TypographyLocals.localTypography)).bodyStyle, 0L, 0L, null, null, 0L, 0L, null, null, 16744447), content, $composer, 0);
                } else {
                    $composer.F();
                }
                // Both paths return UnitValue, so nothing from provide reaches the caller.
                return UnitValue.INSTANCE;
            }
        }
    }
}
