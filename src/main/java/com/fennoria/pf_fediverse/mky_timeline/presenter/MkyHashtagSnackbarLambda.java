/*
 * Draws one of two composable pieces on invoke. Kind 0 forwards a stored title string, the
 * Composer and the change mask to the submenu title function. Any other kind treats the target as
 * a SnackbarAction. When the composer check passes, it shows a snackbar host whose two slots are
 * composable lambdas built around a localized dismiss label. Otherwise it calls F on the composer
 * and draws nothing.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import androidx.compose.runtime.Composer;

import com.google.android.gms.internal.ads.ic_2;
import com.fennoria.config_impl.compose2.ComposeActionLambda;
import com.fennoria.config_impl.compose2.SubscriptionSettingsLambda2;

import composables.ComposableLambdaFactory;

import functions.TwoArgFn;

import lang.UnitValue;

import snackbar.SnackbarAction;
import snackbar.SnackbarHostPlacer;
import snackbar.SnackbarStateProvider;

/** kind 別に処理を切り替える Compose 用 2 引数 lambda: 0=MkyHashtagSubMenuPresenterKt.subMenuDialogTitle / それ以外=閉じるボタン付きのスナックバーを描画する。 */
public final class MkyHashtagSnackbarLambda implements TwoArgFn {
    public final int kind;

    public final Object target;

    public MkyHashtagSnackbarLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            // p2 is passed as a boxed Integer without unboxing, unlike in the default branch.
            case 0: return MkyHashtagSubMenuPresenterKt.subMenuDialogTitle((String)target, (Composer)p1, (Integer)p2);
            default: {
                SnackbarAction action = (SnackbarAction)target;
                Composer $composer = (Composer)p1;
                int $dirty = ((Integer)p2).intValue();
                // The check receives the mask's lowest bit and whether its two lowest bits differ
                // from 2. For example, a mask of 2 gives 0 and false, and a mask of 1 gives 1 and
                // true.
                if ($composer.s($dirty & 1, ($dirty & 3) != 2)) {
                    // The label is read once and passed to both lambdas below.
                    String dismissLabel = ic_2.b($composer, com.tortafen.R.string.m3c_snackbar_dismiss);
                    // Only the second lambda receives the SnackbarAction; the first gets only the
                    // label. The numeric keys, the null and false arguments and the trailing masks
                    // 100663344 and 248 are passed exactly as written.
                    SnackbarHostPlacer.show(SnackbarStateProvider.remember($composer), ComposableLambdaFactory.composableLambda(1030267332, new SubscriptionSettingsLambda2(dismissLabel, 1), $composer), SnackbarHostPlacer.rememberDefaultInsets($composer), null, false, ComposableLambdaFactory.composableLambda(1926608556, new ComposeActionLambda(2, action, dismissLabel), $composer), $composer, 100663344, 248);
                } else {
                    $composer.F();
                }
                // Both paths return UnitValue, so callers never see a result from the snackbar
                // calls.
                return UnitValue.INSTANCE;
            }
        }
    }
}
