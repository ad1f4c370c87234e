/*
 * Asks the home screen to pin a shortcut that opens the cross-post screen, then finishes straight
 * away without showing any UI. It exits at once, with no result set, when the injected flavor
 * constants have cross posting turned off. Otherwise the result is RESULT_OK once the pin request
 * has been issued. It is RESULT_CANCELED when pinning is unsupported or any exception is thrown.
 */
package com.fennoria.android_main.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLog
import org.koin.android.ext.android.inject

class CreateShortcutForCrossPostActivity : Activity() {

    private val flavorConstants: FlavorConstants by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MyLog.dd("start")

        if (!flavorConstants.enableCrossPost) {
            MyLog.ee("クロスポストが無効なフレーバーでCreateShortcutForCrossPostActivityが起動されました")
            finish()
            return
        }

        try {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
                // The target is named by a class-name string, so a renamed or moved
                // CrossPostActivity breaks the shortcut only when it is launched, not at build
                // time.
                val clsTweet = arrayOf(Intent("com.fennoria.publish_cross.CrossPostActivity.VIEW"))
                clsTweet[0].setClassName(packageName, "com.fennoria.publish_cross.CrossPostActivity")

                // A fixed id, so every run requests the same shortcut.
                val shortcutBuilder = ShortcutInfoCompat.Builder(this, "cross_post_shortcut")
                shortcutBuilder.setShortLabel(getString(R.string.cross_post))
                shortcutBuilder.setLongLabel(getString(R.string.cross_post))
                shortcutBuilder.setIcon(
                    IconCompat.createWithResource(
                        resources,
                        packageName,
                        com.fennoria.android_core.R.drawable.ic_app_icon
                    )
                )
                shortcutBuilder.setIntents(clsTweet)
                // No callback is passed, so RESULT_OK means only that the request was sent, not
                // that the user pinned the shortcut.
                ShortcutManagerCompat.requestPinShortcut(this, shortcutBuilder.build(), null)

                setResult(RESULT_OK)
            } else {
                MyLog.dd("ショートカット作成がサポートされていません")
                setResult(RESULT_CANCELED)
            }
        } catch (e: Exception) {
            MyLog.w("ショートカット作成中にエラーが発生しました", e)
            setResult(RESULT_CANCELED)
        }

        // Reached on every path that passed the flavor check.
        finish()

        MyLog.dd("done")
    }
}
