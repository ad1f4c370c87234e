/*
 * Implements the IconProvider API: each call to createIconAlertDialogBuilder returns a new
 * IconAlertDialogBuilderImpl bound to the given context, and @Keep stops shrinking from removing
 * the class.
 */
package com.fennoria.icon_impl.di

import android.content.Context
import androidx.annotation.Keep
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.di.IconProvider
import com.fennoria.icon_impl.IconAlertDialogBuilderImpl

@Keep
class IconProviderImpl : IconProvider {
    override fun createIconAlertDialogBuilder(context: Context): IconAlertDialogBuilder = IconAlertDialogBuilderImpl(context)
}
