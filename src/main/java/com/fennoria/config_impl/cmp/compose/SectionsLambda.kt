/*
 * Holds list, scope, navigation and index state so that a single Int, the selected position, can
 * be passed to onListItemSelected along with all eight held values. Any argument that is not an
 * Int fails the cast when the callback runs.
 */
package com.fennoria.config_impl.cmp.compose

import i1.r1_2
import kotlin.jvm.internal.d0_2
import wq.e0_2

class SectionsLambda(
    val items: List<*>,
    val selectedIds: List<*>,
    val viewModelScope: e0_2,
    val navHostController: (Any?) -> Any?,
    val navBackStackEntry: r1_2,
    val savedNavBackStackEntry: d0_2,
    val selectedIndex: d0_2,
    val rememberedSelectedIndex: r1_2,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? =
        onListItemSelected(
            items,
            selectedIds,
            viewModelScope,
            navHostController,
            navBackStackEntry,
            savedNavBackStackEntry,
            selectedIndex,
            rememberedSelectedIndex,
            arg as Int,
        )
}
