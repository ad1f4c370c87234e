/*
 * Creates icon alert dialog builders, each bound to the context it is given.
 */
package com.fennoria.icon_api.di

import android.content.Context
import com.fennoria.icon_api.IconAlertDialogBuilder

interface IconProvider {
    fun createIconAlertDialogBuilder(activity: Context): IconAlertDialogBuilder
}
