/*
 * Resolves a MenuAction by calling the provider function held by the type.
 */
package com.fennoria.ui_core.domain

import android.content.Context

object MenuActionProvider {
    fun getAction(actionType: MenuActionType, context: Context): MenuAction {
        val menuAction = actionType.menuActionProvider(context)
        return menuAction
    }
}
