/*
 * Implements ConfigProvider by building a new presenter from the given Context for each settings
 * dialog request and passing onUpdate on to it, so the presenter decides when onUpdate runs.
 */
package com.fennoria.config_impl.di

import android.content.Context
import com.fennoria.config_api.ConfigProvider
import com.fennoria.config_impl.presenter.ShowFontSizeSettingDialogPresenter
import com.fennoria.config_impl.presenter.ShowMultiThumbnailSizeConfigDialogPresenter
import com.fennoria.config_impl.presenter.ShowSingleThumbnailSizeConfigDialogPresenter
import com.fennoria.config_impl.presenter.ShowThumbnailLayoutConfigDialogPresenter

class ConfigProviderImpl : ConfigProvider {
    /**
     * No presenter is kept between calls, so each dialog starts from whatever value is stored when
     * it is opened.
     */
    override fun showFontSizeConfigDialog(context: Context, onUpdate: () -> Unit) {
        ShowFontSizeSettingDialogPresenter(context).show(onUpdate)
    }

    override fun showMultiThumbnailSizeConfigDialog(context: Context, onUpdate: () -> Unit) {
        ShowMultiThumbnailSizeConfigDialogPresenter(context).show(onUpdate)
    }

    override fun showSingleThumbnailSizeConfigDialog(context: Context, onUpdate: () -> Unit) {
        ShowSingleThumbnailSizeConfigDialogPresenter(context).show(onUpdate)
    }

    override fun showThumbnailLayoutConfigDialog(context: Context, onUpdate: () -> Unit) {
        ShowThumbnailLayoutConfigDialogPresenter(context).show(onUpdate)
    }
}
