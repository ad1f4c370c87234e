/*
 * Wraps three captured values and an integer variant into a three-argument function object. On
 * invocation it casts the captured values and the call arguments to fixed types and forwards them
 * either to buildSwitchSettings or to subAccountNameText.
 */
package com.fennoria.config_impl.compose

import androidx.compose.runtime.Composer
import app.ui.lambda.e0_2
import com.fennoria.core_compose.navigation_drawer.subAccountNameText
import com.fennoria.domain.Theme
import k3.v1_2
import kotlin.jvm.internal.c0_2
import kotlin.jvm.internal.d0_2

internal class ComposeDispatchLambda(
    val owner: Any?,
    val param2: Any?,
    val param3: Any?,
    val variant: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        // Variant 0 selects buildSwitchSettings, and any other value selects subAccountNameText. A
        // value of the wrong type in either branch throws ClassCastException at its cast.
        return when (variant) {
            0 -> buildSwitchSettings(
                owner as BottomToolbarSettingsViewModel,
                param2 as Theme,
                param3 as BottomToolbarSettingsUiState,
                p1 as e0_2,
                p2 as Composer,
                p3 as Int,
            )
            else -> subAccountNameText(
                owner as d0_2,
                param2 as c0_2,
                param3 as v1_2,
                p1 as String,
                p2 as Composer,
                p3 as Int,
            )
        }
    }
}
