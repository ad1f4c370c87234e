package app.di;

import com.fennoria.app_base.provider.DefaultFirebaseAnalyticsInstanceProvider;

import functions.Function2;

import params.ParameterSet;

import scope.RootScope;

/**
 * Registered factory; the scope and parameters are only null-checked and a new provider is made
 * per call.
 */
public final class DefaultFirebaseAnalyticsInstanceProviderFactory implements Function2 {
    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        RootScope factory = (RootScope) first;
        ParameterSet parameterSet = (ParameterSet) second;
        factory.getClass();
        parameterSet.getClass();
        return new DefaultFirebaseAnalyticsInstanceProvider();
    }
}
