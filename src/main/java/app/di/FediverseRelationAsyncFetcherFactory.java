package app.di;

import com.fennoria.pf_fediverse.async_fetcher.FediverseRelationAsyncFetcherImpl2;

import functions.Function2;

import params.ParameterSet;

import saveable.ComposerStateHolder;

import scope.RootScope;

/**
 * Kind 0 builds a relation fetcher; any other kind acts as an identity saver.
 */
public final class FediverseRelationAsyncFetcherFactory implements Function2 {
    public final int kind;

    public FediverseRelationAsyncFetcherFactory(int i) {
        this.kind = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                RootScope factory = (RootScope) first;
                ParameterSet it = (ParameterSet) second;
                factory.getClass();
                it.getClass();
                return new FediverseRelationAsyncFetcherImpl2();
            }
            default: {
                ComposerStateHolder saverScope = (ComposerStateHolder) first;
                // Returns the value unchanged, so it must already be storable as is.
                return second;
            }
        }
    }
}
