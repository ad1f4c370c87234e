package app.di

import androidx.fragment.app.FragmentActivity
import jp.quasatro.util.MyLogger

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FediverseServiceFactory : (Scope, ParametersHolder) -> FediverseFunctionProviderImpl {

    override fun invoke(scope: Scope, params: ParametersHolder): FediverseFunctionProviderImpl {
        val logger = params.elementAt<MyLogger>(0, MyLogger::class)
        // Parameter order matters: the logger is at index 0 and the no-argument function at index
        // 1. Callers with no activity (the emoji picker's loads) pass the logger alone.
        val activityEntryProvider = if (params.size() > 1) params.elementAt<() -> FragmentActivity?>(1, Function0::class) else { { null } }
        return FediverseFunctionProviderImpl(logger, activityEntryProvider)
    }
}
