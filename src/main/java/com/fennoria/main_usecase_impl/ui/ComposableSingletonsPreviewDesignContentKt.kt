/*
 * Provides one shared composable lambda that either skips its group or opens and closes a trace
 * section around an empty body.
 */
package com.fennoria.main_usecase_impl.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

@Suppress(
    "CyclomaticComplexMethod",
    "LongMethod",
    "MagicNumber",
    "RedundantModalityModifier",
    "RedundantVisibilityModifier",
    "RedundantUnitReturnType",
    "RemoveEmptyParenthesesFromAnnotationEntry",
    "RemoveRedundantQualifierName",
    "RemoveToStringInStringTemplate",
    "RemoveUnnecessaryParentheses",
    "ReturnUnit",
    "SimpleRedundantLet",
    "SwallowedException",
    "TooGenericExceptionCaught",
    "UnnecessaryQualifiedReference",
    "UNUSED_PARAMETER",
)
// Holds the preview's composable lambda, which only emits trace events and draws nothing.
internal object `ComposableSingletons$PreviewDesignContentKt` {
  /**
   * The same key, -1168766619, identifies this lambda to composableLambdaInstance and to
   * traceEventStart, so both refer to one group.
   */
  internal val `lambda$-1168766619`: @Composable() ((Composer, Int) -> Unit) =
      composableLambdaInstance(-1168766619, false) {
          // The body runs unless the low two bits of $changed equal 0b0010 and the composer is
          // skipping; for example, $changed = 3 gives 3 and 3 = 3, which is not 2, so it runs.
          `$composer`: Composer, `$changed`: Int ->
        if (`$changed` and 0b0011 != 0b0010 || !`$composer`.skipping) {
          // The start and end events are each guarded by isTraceInProgress, so they stay paired
          // only if tracing stays on in between.
          if (isTraceInProgress()) {
            traceEventStart(-1168766619,
                `$changed`,
                -1,
                "com.fennoria.main_usecase_impl.ui.ComposableSingletons\$PreviewDesignContentKt.lambda\$-1168766619.<anonymous> (PreviewDesignContent.kt:188)")
          }
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          // Skipping jumps to the end of this group without executing the body.
          `$composer`.skipToGroupEnd()
        }
      }
}
