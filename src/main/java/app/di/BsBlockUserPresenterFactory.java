/*
 * Koin definition returning a new block-user presenter on every call; the scope and parameters
 * serve only as null checks through getClass.
 */
package app.di;

import com.fennoria.pf_bsky.profile.BsBlockUserPresenter;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.scope.Scope;

public final class BsBlockUserPresenterFactory implements Function2<Scope, ParametersHolder, BsBlockUserPresenter> {
    @Override
    public final BsBlockUserPresenter invoke(Scope scope, ParametersHolder parameters) {
        scope.getClass();
        parameters.getClass();
        return new BsBlockUserPresenter();
    }
}
