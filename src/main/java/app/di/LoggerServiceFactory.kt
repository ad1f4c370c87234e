/*
 * Koin definition that wraps the MyLogger passed as the first call-site parameter in a new
 * ServiceFunctionProviderImpl; a lookup without that parameter fails.
 */
package app.di

import jp.quasatro.util.MyLogger

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LoggerServiceFactory : (Scope, ParametersHolder) -> ServiceFunctionProviderImpl {

    override fun invoke(scope: Scope, params: ParametersHolder): ServiceFunctionProviderImpl {
        val logger = params.elementAt<MyLogger>(0, MyLogger::class)
        return ServiceFunctionProviderImpl(logger)
    }
}
