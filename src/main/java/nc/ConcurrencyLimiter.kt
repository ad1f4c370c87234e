package nc

import coil3.intercept.Interceptor
import coil3.request.ImageResult
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Limits how many requests of one image loader run at once: each request waits for one of
 * maxConcurrent permits before it goes on down the chain.
 */
object ConcurrencyLimiter {
    class Factory(maxConcurrent: Int) : Interceptor {
        private val permits = Semaphore(maxConcurrent)

        override suspend fun intercept(chain: Interceptor.Chain): ImageResult =
            permits.withPermit { chain.proceed() }
    }
}
