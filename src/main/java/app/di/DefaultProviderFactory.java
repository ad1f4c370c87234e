package app.di;

import functions.Function2;

import params.ParameterSet;

import scope.RootScope;

/**
 * Null-checks both arguments and builds a new intent provider.
 */
public final class DefaultProviderFactory implements Function2 {
    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        RootScope single = (RootScope) first;
        ParameterSet it = (ParameterSet) second;
        single.getClass();
        it.getClass();
        return new ActivityIntentProvider();
    }
}
