/*
 * Gets an icon dialog builder through the application context, which must implement
 * IconInstanceProvider. It then asks that provider to build the dialog for the calling context.
 */
package com.fennoria.icon_api.di

import android.content.Context
import com.fennoria.icon_api.IconAlertDialogBuilder

fun Context.createIconAlertDialogBuilderFromIconProvider(): IconAlertDialogBuilder {
    val applicationContext = this.applicationContext
    // Throws ClassCastException when the application object does not implement
    // IconInstanceProvider.
    val iconInstanceProvider = applicationContext as IconInstanceProvider
    val iconProvider = iconInstanceProvider.getProvideIconProvider()
    // Passes this context rather than the application one, so the builder works with the caller's
    // context.
    return iconProvider.createIconAlertDialogBuilder(this)
}

/**
 * The form most callers use: the context as the argument.
 */
@JvmName("createIconAlertDialogBuilderFor")
fun createIconAlertDialogBuilderFromIconProvider(context: Context): IconAlertDialogBuilder =
    context.createIconAlertDialogBuilderFromIconProvider()
