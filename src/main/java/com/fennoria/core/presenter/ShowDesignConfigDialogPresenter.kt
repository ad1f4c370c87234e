/*
 * Shows a design settings menu dialog for a pager fragment and hands each entry off to a config
 * dialog from the injected provider. It calls onUpdated when that sub-dialog reports back. The
 * font size entry is always listed; the three thumbnail entries appear only when isTimelineTab is
 * true. Auto close is off, so tapping an entry leaves the menu open, and the OK button dismisses
 * it explicitly.
 */
package com.fennoria.core.presenter

import com.fennoria.config_api.ConfigProvider
import com.fennoria.core.domain.MenuActionType
import com.fennoria.core.domain.addMenuByAction
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_api.PagerFragment
import com.fennoria.public_resource.R
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShowDesignConfigDialogPresenter(private val f: PagerFragment): KoinComponent {
    private val configProvider: ConfigProvider by inject()
    private val logger = MyLogger("")
    /**
     * Used only to reload stored settings after the font size changes.
     */
    private val config = TPConfig(logger)

    fun show(
        isTimelineTab: Boolean = true,
        onUpdated: () -> Unit
    ) {
        // Shows nothing when the fragment has no activity, and onUpdated is not called.
        val activity = f.activity ?: return
        // 決定ボタンから閉じるためにダイアログを後から代入する
        lateinit var dialog: IconAlertDialog
        dialog = activity.createIconAlertDialogBuilderFromIconProvider().apply {
            setTitle(R.string.config_design)

            // ■ フォントサイズ
            addMenu(MenuIcon(TPIcons.fontSize), R.string.config_font_size) {
                configProvider.showFontSizeConfigDialog(activity) {
                    logger.dd { "" }
                    // The stored config is reloaded before the font size list is read, so FontSize
                    // gets the value just chosen.
                    config.load()
                    FontSize.load(TPConfig.fontSizeList.value)
                    onUpdated.invoke()
                }
            }

            // ■ 画像のサイズ
            if (isTimelineTab) {
                // サムネイル表示レイアウト
                addMenuByAction(MenuActionType.ConfigThumbnailLayout) {
                    configProvider.showThumbnailLayoutConfigDialog(activity) {
                        onUpdated.invoke()
                    }
                }

                // シングルサムネイル表示サイズ
                addMenuByAction(MenuActionType.ChangeSingleThumbSize) {
                    configProvider.showSingleThumbnailSizeConfigDialog(activity) {
                        onUpdated.invoke()
                    }
                }

                // マルチサムネイル表示サイズ
                addMenuByAction(MenuActionType.ChangeMultiThumbSize) {
                    configProvider.showMultiThumbnailSizeConfigDialog(activity) {
                        onUpdated.invoke()
                    }
                }
            }

            // The lambda runs only on click, and by then create() has assigned dialog.
            setPositiveButton(R.string.menu_ok) { dialog.dismiss() }
            setAutoCloseDialog(false)
        }.create()

        dialog.show()
    }

}
