/*
 * Builds and shows a design-settings menu dialog for the fragment's activity. Each entry opens a
 * matching ConfigProvider dialog, and that dialog's completion callback ends by calling onUpdated.
 * The thumbnail entries are added only when showSingleThumbSizeConfig is true. The dialog variable
 * is declared before its OK handler but assigned only after the builder creates it.
 */
package com.fennoria.ui_core.presenter

import androidx.fragment.app.FragmentActivity
import com.fennoria.android_core.TPConfig
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.load
import com.fennoria.config_api.ConfigProvider
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.FontSize
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_api.PagerFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShowDesignConfigDialogPresenter(
    private val f: PagerFragment
) : KoinComponent {
    /**
     * Resolved lazily through Koin on first access.
     */
    private val configProvider: ConfigProvider by inject()
    private val logger = MyLogger("")
    private val config = TPConfig(logger)

    fun show(
        showSingleThumbSizeConfig: Boolean = true,
        onUpdated: () -> Unit
    ) {
        // When the fragment has no activity, nothing is built or shown.
        val activity: FragmentActivity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(R.string.config_design)

        // The OK handler captures this variable before it is assigned. That works because the
        // handler can only run after create assigns it and the dialog is shown.
        lateinit var dialog: IconAlertDialog

        // フォントサイズ
        builder.addMenu(MenuIcon(TPIcons.fontSize), R.string.config_font_size) {
            configProvider.showFontSizeConfigDialog(activity) {
                logger.dd { "" }
                // After the font-size dialog completes, config.load runs first. FontSize is then
                // set from TPConfig2.fontSize's value converted with toInt, and onUpdated runs
                // last.
                config.load()
                FontSize.load(TPConfig2.fontSize.value.toInt())
                onUpdated()
            }
        }
        // With the default of true, the dialog holds four entries; with false, only the font-size
        // entry.
        if (showSingleThumbSizeConfig) {
            // サムネイルレイアウト
            builder.addMenuByAction(
                menuActionType = MenuActionType.ConfigThumbnailLayout,
                onClick = {
                    configProvider.showThumbnailLayoutConfigDialog(activity) {
                        onUpdated()
                    }
                },
            )

            // サムネイルサイズ設定 - 1枚
            builder.addMenuByAction(
                menuActionType = MenuActionType.ChangeSingleThumbSize,
                onClick = {
                    configProvider.showSingleThumbnailSizeConfigDialog(activity) {
                        onUpdated()
                    }
                },
            )

            // サムネイルサイズ設定 - 複数枚
            builder.addMenuByAction(
                menuActionType = MenuActionType.ChangeMultiThumbSize,
                onClick = {
                    configProvider.showMultiThumbnailSizeConfigDialog(activity) {
                        onUpdated()
                    }
                },
            )
        }

        // The OK button dismisses the dialog explicitly through the captured reference.
        builder.setPositiveButton(R.string.menu_ok) {
            dialog.dismiss()
        }
        builder.setAutoCloseDialog(false)

        // The dialog must be assigned here before show, so the OK handler's reference is
        // initialized.
        dialog = builder.create()
        dialog.show()
    }

}
