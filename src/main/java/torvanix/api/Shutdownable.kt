/*
 * Wraps a Dispatcher so shutdown calls through this instance are serialized by its own lock before
 * the dispatcher's lock.
 */
package torvanix.api

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class Shutdownable(private val dispatcher: Dispatcher) {

    private val lock = ReentrantLock()

    @Throws(InterruptedException::class)
    fun shutdown() {
        lock.withLock {
            dispatcher.shutdown()
        }
    }
}
