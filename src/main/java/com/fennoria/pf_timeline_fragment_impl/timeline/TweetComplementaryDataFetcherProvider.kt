/*
 * Resolves a TweetComplementaryDataFetcher from the Koin scope of the given component each time it
 * is invoked, passing the optional qualifier and parameters through. Nothing is cached here, so
 * every call goes back to the scope.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

import android.content.ComponentCallbacks
import com.fennoria.main_usecase_api.TweetComplementaryDataFetcher
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TweetComplementaryDataFetcherProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> TweetComplementaryDataFetcher {
    override fun invoke(): TweetComplementaryDataFetcher {
        return callbacks.getKoinScope().get(TweetComplementaryDataFetcher::class, qualifier, parameters)
    }
}
