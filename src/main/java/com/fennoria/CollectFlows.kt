/*
 * Launches eleven collectFlowsPart functions as sibling coroutines in the receiver scope, so they
 * run concurrently, the call returns immediately, and cancelling the scope stops all.
 */
package com.fennoria

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.collectFlows(pane: FennoRia) {
    launch { collectFlowsPart1(pane) }
    launch { collectFlowsPart2(pane) }
    launch { collectFlowsPart3(pane) }
    launch { collectFlowsPart4(pane) }
    launch { collectFlowsPart5(pane) }
    launch { collectFlowsPart6(pane) }
    launch { collectFlowsPart7(pane) }
    launch { collectFlowsPart8(pane) }
    launch { collectFlowsPart9(pane) }
    launch { collectFlowsPart10(pane) }
    launch { collectFlowsPart11(pane) }
}
