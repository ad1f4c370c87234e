/*
 * Koin definition returning a new profile view model on every call; the scope and parameters are
 * checked for null by getClass and otherwise unused.
 */
package app.di;

import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.scope.Scope;

public final class MstProfileViewModelFactory implements Function2<Scope, ParametersHolder, MstProfileViewModel> {
    @Override
    public final MstProfileViewModel invoke(Scope scope, ParametersHolder parameters) {
        scope.getClass();
        parameters.getClass();
        return new MstProfileViewModel();
    }
}
