/*
 * Declares four settings dialogs, for font size, thumbnail layout, single thumbnail size and
 * multiple thumbnail size, each taking a Context and a callback.
 */
package com.fennoria.config_api

import android.content.Context

interface ConfigProvider {
    fun showFontSizeConfigDialog(context: Context, callback: () -> Unit)
    fun showThumbnailLayoutConfigDialog(context: Context, callback: () -> Unit)
    fun showSingleThumbnailSizeConfigDialog(context: Context, callback: () -> Unit)
    fun showMultiThumbnailSizeConfigDialog(context: Context, callback: () -> Unit)
}
