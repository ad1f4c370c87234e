package app.di;

import com.fennoria.core.http.HttpConfigProviderDummyImpl;

import functions.Function2;

import params.ParameterSet;

import scope.RootScope;

/**
 * Null-checks both arguments and returns the dummy HTTP config provider.
 */
public final class HttpConfigProviderDummyFactory implements Function2 {
    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        RootScope singleOf = (RootScope) first;
        ParameterSet it = (ParameterSet) second;
        singleOf.getClass();
        it.getClass();
        return new HttpConfigProviderDummyImpl();
    }
}
