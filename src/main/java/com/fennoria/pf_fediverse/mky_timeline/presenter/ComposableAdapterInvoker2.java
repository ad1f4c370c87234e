/*
 * Adapts four unrelated two-argument operations to one Function2 type, and the kind fixed at
 * construction chooses the operation on every call. Kind 0 forwards a Composer and changed flags
 * to a composable title, 1 builds a new interstitial ad delegate, 2 only returns the unit value,
 * and any other kind reads one character. Arguments arrive as Object and are cast, so a wrong
 * argument type fails with ClassCastException.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.ads.InterstitialAdDelegateImpl;

import actions.ActionTarget;

import server.ServerFetchContext;

import kotlin.jvm.functions.Function2;

import text.StringSequence;

import scope.RootScope;

import params.InjectionParameters;

import stdlib.UnitValue;

import androidx.compose.runtime.Composer;

// kind に応じて Composable 描画・DI 生成・文字取得などを呼び分ける
public final class ComposableAdapterInvoker2 implements Function2 {
    public final int kind;

    public ComposableAdapterInvoker2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0:
                return ComposableSingletons$MkyRenoteActionSelectPresenterKt.drawRenoteActionTitle((Composer) p0, (Integer) p1);
            case 1: {
                RootScope rs = (RootScope) p0;
                InjectionParameters parameters = (InjectionParameters) p1;
                // getClass() serves only as a null check: a null scope or parameter set throws
                // NullPointerException before the delegate is built, and neither value is
                // otherwise used.
                rs.getClass();
                parameters.getClass();
                return new InterstitialAdDelegateImpl();
            }
            case 2: {
                ActionTarget target = (ActionTarget) p0;
                ServerFetchContext st = (ServerFetchContext) p1;
                target.getClass();
                st.getClass();
                return UnitValue.INSTANCE;
            }
            default: {
                StringSequence sequence = (StringSequence) p0;
                // Unboxing throws NullPointerException on a null index, and charAt throws
                // StringIndexOutOfBoundsException outside 0 to length minus 1; for value "abc" and
                // index 1 the result is the boxed char 'b'.
                int index = ((Integer) p1).intValue();
                sequence.getClass();
                return sequence.value.charAt(index);
            }
        }
    }
}
