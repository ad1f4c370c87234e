package app.di;

import com.fennoria.pf_bsky.profile.BsBlockUserPresenter;

import functions.Function2;

import params.ParameterSet;

import scope.RootScope;

/**
 * Factory that null-checks its arguments and returns a fresh block-user presenter each time.
 */
public final class BsBlockUserPresenterFactory implements Function2 {
    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        RootScope factory = (RootScope) first;
        ParameterSet parameterSet = (ParameterSet) second;
        factory.getClass();
        parameterSet.getClass();
        return new BsBlockUserPresenter();
    }
}
