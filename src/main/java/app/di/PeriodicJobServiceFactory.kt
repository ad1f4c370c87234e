/*
 * Koin definition that builds a PeriodicJobService around the MyLogger given as the first
 * call-site parameter; the scope is unused.
 */
package app.di

import jp.quasatro.util.MyLogger

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PeriodicJobServiceFactory : (Scope, ParametersHolder) -> PeriodicJobService {

    override fun invoke(scope: Scope, params: ParametersHolder): PeriodicJobService {
        val logger = params.elementAt<MyLogger>(0, MyLogger::class)
        return PeriodicJobService(logger)
    }
}
