/*
 * Builds an icon menu dialog offering three thumbnail layout types and marks the one the config
 * currently holds with an orange left label. Choosing an entry writes that type's raw value to the
 * config, saves it as an int in preferences, and then calls the caller's hook. The companion
 * functions expose the same select-then-hook steps to other callers, such as DispatchingCallback4.
 */
package com.fennoria.config_impl.presenter

import android.content.Context
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.TPHtmlUtil
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.TPColor
import com.fennoria.domain.ThumbnailLayoutType
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import jp.quasatro.util.saveIntValue

class ShowThumbnailLayoutConfigDialogPresenter(private val context: Context) {

    companion object {
        /**
         * Each select function runs updateTo before afterLogic, so the hook already sees the new
         * value in TPConfig2 and in preferences.
         */
        fun selectOfficialAppNewLayout(presenter: ShowThumbnailLayoutConfigDialogPresenter, afterLogic: () -> Unit) {
            presenter.updateTo(ThumbnailLayoutType.TwitterOfficialAppNew)
            afterLogic.invoke()
        }

        fun selectOfficialAppOldLayout(presenter: ShowThumbnailLayoutConfigDialogPresenter, afterLogic: () -> Unit) {
            presenter.updateTo(ThumbnailLayoutType.TwitterOfficialAppOld)
            afterLogic.invoke()
        }

        fun selectFennoRiaOriginalLayout(presenter: ShowThumbnailLayoutConfigDialogPresenter, afterLogic: () -> Unit) {
            presenter.updateTo(ThumbnailLayoutType.FennoRiaOriginal)
            afterLogic.invoke()
        }
    }

    /**
     * The match compares rawValue with the stored int, so only an entry whose rawValue equals it
     * gets COLOR_ORANGE. If the stored int matches none of the three, no entry is marked.
     */
    private fun getColorIfCurrentLayoutType(thumbnailLayoutType: ThumbnailLayoutType) =
        if (TPConfig2.thumbnailLayoutType.value == thumbnailLayoutType.rawValue) {
            TPColor.COLOR_ORANGE
        } else {
            TPColor.LABEL_COLOR_NONE
        }

    private fun updateTo(thumbnailLayoutType: ThumbnailLayoutType) {
        TPConfig2.thumbnailLayoutType.value = thumbnailLayoutType.rawValue
        PrefUtil2.current.edit { TPConfig2.thumbnailLayoutType.saveIntValue(this) }
    }

    fun show(afterLogic: () -> Unit) {
        // Label colors are computed once, while the menu is built, from the layout stored when
        // show is called.
        val alertDialogBuilder = context.createIconAlertDialogBuilderFromIconProvider()
        alertDialogBuilder.setTitle(R.string.config_photo_thumbnail_layout)
        // Inside each menu lambda, this is the presenter, which is passed to the companion
        // function together with afterLogic.
        alertDialogBuilder
            .addMenu(
                MenuIcon(TPIcons.previewLayoutOfficialAppNew),
                TPHtmlUtil.fromHtml(
                    context.getString(R.string.config_photo_thumbnail_layout_new_official_app),
                ),
                { selectOfficialAppNewLayout(this, afterLogic) },
            ).setLeftColorLabel(getColorIfCurrentLayoutType(ThumbnailLayoutType.TwitterOfficialAppNew))
        alertDialogBuilder
            .addMenu(
                MenuIcon(TPIcons.previewLayoutOfficialAppOld),
                TPHtmlUtil.fromHtml(
                    context.getString(R.string.config_photo_thumbnail_layout_old_official_app),
                ),
                { selectOfficialAppOldLayout(this, afterLogic) },
            ).setLeftColorLabel(getColorIfCurrentLayoutType(ThumbnailLayoutType.TwitterOfficialAppOld))
        alertDialogBuilder
            .addMenu(
                MenuIcon(TPIcons.previewLayout),
                TPHtmlUtil.fromHtml(
                    context.getString(R.string.config_photo_thumbnail_layout_old_fennoria),
                ),
                { selectFennoRiaOriginalLayout(this, afterLogic) },
            ).setLeftColorLabel(getColorIfCurrentLayoutType(ThumbnailLayoutType.FennoRiaOriginal))
        // Showing is the last step, after all three entries and their labels are in place. Nothing
        // is saved until an entry is chosen.
        alertDialogBuilder.show()
    }
}
