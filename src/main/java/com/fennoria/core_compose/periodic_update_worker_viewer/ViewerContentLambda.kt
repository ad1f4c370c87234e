/*
 * Wraps composable content as a plain Function2 taking a Composer and a changed mask, so callers
 * can invoke it with an explicit composer. When `kind` is 0, `target` is treated as
 * PeriodicUpdateWorkerViewerDialogFragment and its ViewerContent runs. Any other value treats
 * `target` as a composable lambda and runs it inside a Box.
 */
package com.fennoria.core_compose.periodic_update_worker_viewer

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

class ViewerContentLambda(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                val dialog = target as PeriodicUpdateWorkerViewerDialogFragment
                dialog.ViewerContent(composer, changed)
            }
            else -> {
                // Places the given content inside a Box
                @Suppress("UNCHECKED_CAST")
                val content = target as Function2<Composer, Int, Unit>
                val boxed: @Composable () -> Unit = {
                    Box {
                        // The wrapped content gets the Box's current composer and a changed mask
                        // of 0, not the caller's mask.
                        content(currentComposer, 0)
                    }
                }
                @Suppress("UNCHECKED_CAST")
                (boxed as Function2<Composer, Int, Unit>).invoke(composer, changed)
            }
        }
    }
}
