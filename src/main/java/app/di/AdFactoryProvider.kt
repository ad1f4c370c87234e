/*
 * Koin definition that builds the Android ad factory around the Context already registered in the
 * resolving scope, ignoring call-site parameters.
 */
package app.di

import android.content.Context

import com.fennoria.ads.AdFactoryAndroidImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AdFactoryProvider : (Scope, ParametersHolder) -> AdFactoryAndroidImpl {

    override fun invoke(scope: Scope, params: ParametersHolder): AdFactoryAndroidImpl {
        return AdFactoryAndroidImpl(scope.get<Context>())
    }
}
