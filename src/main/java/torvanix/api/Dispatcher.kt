/*
 * Runs tasks in submission order on one daemon worker thread, so pending work never keeps the JVM
 * alive.
 */
package torvanix.api

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class Dispatcher {

    val executorService: ExecutorService =
        Executors.newFixedThreadPool(1) { runnable -> Thread(runnable).apply { isDaemon = true } }
    val lock = ReentrantLock()

    val shutdownTime = 1000.toLong()

    fun invokeLater(task: Runnable) {
        executorService.execute(task)
    }

    @Throws(InterruptedException::class)
    fun shutdown() {
        lock.withLock {
            executorService.shutdown()
            // Waits up to shutdownTime (1000 ms) for tasks to finish, then interrupts running ones
            // and drops the queue.
            if (!executorService.awaitTermination(shutdownTime, TimeUnit.MILLISECONDS)) {
                executorService.shutdownNow()
            }
        }
    }
}
