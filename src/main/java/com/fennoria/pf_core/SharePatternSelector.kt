/*
 * Shows an icon dialog that lets the user pick between the Full and BodyOnly share patterns. The
 * current pattern is read from TPConfig2 to mark the selected row. Choosing a row stores the
 * pattern's raw value, persists it through the preferences, and then runs the caller's action. The
 * one-argument overload supplies default title strings for both patterns.
 */
package com.fennoria.pf_core

import com.fennoria.domain.TPIcons
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.SharePattern
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.toDrawable
import com.fennoria.public_resource.R
import jp.quasatro.util.saveStringValueN

class SharePatternSelector(private val viewModel: AndroidPagerFragmentViewModel) {

    /**
     * Writes whatever sharePatternValue holds at the moment into PrefUtil2.current, so callers
     * must set the value before calling this.
     */
    private fun save() {
        PrefUtil2.current.edit {
            TPConfig2.sharePatternValue.saveStringValueN(this)
        }
    }

    fun show(getPatternTitleResource: (SharePattern) -> Int, action: () -> Unit) {
        viewModel.createIconAlertDialog { builder ->
            val context = builder.context

            builder.setTitle(R.string.share_pattern_selector_title)
            builder.setIcon(TPIcons.shareWithOtherApps.toDrawable(context))

            // full/body_only選択メニュー
            builder.addMenu(
                MenuIcon(
                    if (TPConfig2.sharePattern == SharePattern.Full) {
                        // The row matching the current pattern gets a check icon and the other row
                        // gets the transparent icon, so at most one row shows a check.
                        IconWithColor(TPIcons.checkIcon)
                    } else {
                        TPIcons.transparent
                    }
                ),
                getPatternTitleResource(SharePattern.Full)
            ) {
                // The order is set, then save, then action, so the action already sees the new
                // pattern both in memory and in the preferences.
                TPConfig2.sharePatternValue.value = SharePattern.Full.rawValue
                save()

                // 設定を変更したのでアクションを実行する
                action()
            }
            builder.addMenu(
                MenuIcon(
                    if (TPConfig2.sharePattern == SharePattern.BodyOnly) {
                        IconWithColor(TPIcons.checkIcon)
                    } else {
                        TPIcons.transparent
                    }
                ),
                getPatternTitleResource(SharePattern.BodyOnly)
            ) {
                TPConfig2.sharePatternValue.value = SharePattern.BodyOnly.rawValue
                save()

                // 設定を変更したのでアクションを実行する
                action()
            }

            builder.show()
        }
    }

    /**
     * The when covers Full and BodyOnly, and each maps to its own title string resource.
     */
    fun show(action: () -> Unit) {
        show({ pattern ->
            when (pattern) {
                SharePattern.Full -> R.string.share_pattern_selector_full
                SharePattern.BodyOnly -> R.string.share_pattern_selector_body_only
            }
        }, action)
    }
}
