/*
 * Koin definition that resolves the Context from the scope and returns the analytics wrapper
 * obtained from a freshly created DefaultFirebaseAnalyticsInstanceProvider, ignoring call-site
 * parameters.
 */
package app.di

import android.content.Context

import com.fennoria.app_base.provider.DefaultFirebaseAnalyticsInstanceProvider
import com.fennoria.common.FirebaseAnalyticsCompat

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FirebaseAnalyticsFactory : (Scope, ParametersHolder) -> FirebaseAnalyticsCompat {

    override fun invoke(scope: Scope, params: ParametersHolder): FirebaseAnalyticsCompat {
        val context = scope.get<Context>()
        return DefaultFirebaseAnalyticsInstanceProvider().getInstance(context)
    }
}
