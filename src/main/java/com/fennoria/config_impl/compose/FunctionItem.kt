/*
 * Wraps one BottomToolbarFunction as an entry in the selectable function list.
 */
package com.fennoria.config_impl.compose

import com.fennoria.domain.BottomToolbarFunction

data class FunctionItem(
    val function: BottomToolbarFunction,
)
