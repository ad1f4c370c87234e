/*
 * Koin definition that builds a billing delegate for the fixed product id "tortafen_monthly" on
 * each call.
 */
package app.di;

import com.fennoria.billing_repository_impl.BillingDelegateImpl;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.scope.Scope;

public final class BillingDelegateFactory implements Function2<Scope, ParametersHolder, BillingDelegateImpl> {
    @Override // kotlin.jvm.functions.Function2
    public final BillingDelegateImpl invoke(Scope first, ParametersHolder second) {
        Scope singleOf = first;
        ParametersHolder it = second;
        // The scope and parameters are unused; getClass only makes a null argument throw.
        singleOf.getClass();
        it.getClass();
        return new BillingDelegateImpl("tortafen_monthly");
    }
}
