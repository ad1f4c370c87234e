package app.di;

import com.fennoria.billing_repository_impl.BillingDelegateImpl;

import functions.Function2;

import params.ParameterSet;

import scope.RootScope;

/**
 * Each call builds a delegate bound to the monthly product id given here.
 */
public final class BillingDelegateFactory implements Function2 {
    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        RootScope singleOf = (RootScope) first;
        ParameterSet it = (ParameterSet) second;
        singleOf.getClass();
        it.getClass();
        return new BillingDelegateImpl("tortafen_monthly");
    }
}
