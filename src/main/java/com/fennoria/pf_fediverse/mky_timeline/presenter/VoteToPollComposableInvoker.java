/*
 * Adapts two unrelated two-argument operations to one Function2, and a kind fixed at construction
 * chooses between them. Kind 0 draws the vote-to-poll title from a Composer and flags. Any other
 * kind builds a new compat default implementation from a root scope and injection parameters.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.android_main.TwitterKitCompatDefaultImpl;

import kotlin.jvm.functions.Function2;

import scope.RootScope;

import params.InjectionParameters;

import androidx.compose.runtime.Composer;

// kind に応じて投票タイトル描画/DI 生成を呼び分ける
public final class VoteToPollComposableInvoker implements Function2 {
    public final int kind;

    public VoteToPollComposableInvoker(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0:
                return ComposableSingletons$MkyVoteToPollPresenter2Kt.drawVoteToPollTitle((Composer) p0, (Integer) p1);
            default: {
                RootScope rs = (RootScope) p0;
                InjectionParameters parameters = (InjectionParameters) p1;
                // getClass() serves only as a null check, throwing NullPointerException on null;
                // neither argument is otherwise used in building the instance.
                rs.getClass();
                parameters.getClass();
                return new TwitterKitCompatDefaultImpl();
            }
        }
    }
}
