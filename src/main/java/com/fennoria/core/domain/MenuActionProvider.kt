/*
 * Resolves a menu action by calling the factory held on its MenuActionType with the given context;
 * this object caches nothing itself.
 */
package com.fennoria.core.domain

import android.content.Context

object MenuActionProvider {
    fun getAction(
        type: MenuActionType,
        context: Context
    ): MenuAction {
        val menuActionProvider = type.menuActionProvider
        return menuActionProvider.invoke(context)
    }
}
