package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch as launchIn

/**
 * The app-wide scope for work on the IO dispatcher that outlives the screen that starts it (the
 * TapEx settings dialog saves an action and rereads the preview texts here). A failed job does not
 * cancel the others.
 */
object IoScope {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launchIn(block = block)
}
