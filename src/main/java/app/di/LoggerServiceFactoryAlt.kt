/*
 * Same as LoggerServiceFactory: it reads a MyLogger at parameter index 0 and wraps it in a new
 * ServiceFunctionProviderImpl, registered for ServiceFunctionProvider.
 */
package app.di

import jp.quasatro.util.MyLogger

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LoggerServiceFactoryAlt : (Scope, ParametersHolder) -> ServiceFunctionProviderImpl {

    override fun invoke(scope: Scope, params: ParametersHolder): ServiceFunctionProviderImpl {
        val logger = params.elementAt<MyLogger>(0, MyLogger::class)
        return ServiceFunctionProviderImpl(logger)
    }
}
