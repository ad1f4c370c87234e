/*
 * Sets up edge-to-edge layouts by installing window inset listeners that turn system insets into
 * view padding, or into a status bar placeholder's height, and by choosing light or dark status
 * bar icons on Android 15 and later. Each listener returns CONSUMED, so the insets are not passed
 * on to child views, and installing a new listener on the same view replaces the previous one.
 */
package com.fennoria.core.util

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Edge to Edge の設定をします
 */
object EdgeToEdgeUtil {

    /**
     * 適用範囲
     * systemBars: ステータスバー ナビゲーションバーを含む領域に適用
     * displayCutout: ノッチ部領域に適用
     */
    fun optimizeEdgeToEdge(
        activity: Activity,
        targetView: View,
        isLightSystemBarIcons: Boolean = true,
    ) {
        // Does nothing below Android 15.
        setSystemBarsAppearanceIfAndroid15OrLater(activity, isLightSystemBarIcons)

        val listener = OnApplyWindowInsetsListener { v, insetsCompat ->
            // システムバーとノッチ部
            val insets = insetsCompat.getInsets(647)
            // All four sides take the inset values from the getInsets mask, so the content sits
            // inside those areas.
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }
        ViewCompat.setOnApplyWindowInsetsListener(targetView, listener)
    }

    /**
     * IME Paddingの最適化処理
     */
    fun optimizeImePadding(targetActivityContentView: View) {
        // Does not set the icon appearance; with a keyboard inset of 800 and a bar inset of 48 the
        // bottom padding is 800, falling back to 48 once the keyboard bottom is 0.
        ViewCompat.setOnApplyWindowInsetsListener(
            targetActivityContentView,
            OnApplyWindowInsetsListener { v, insetsCompat ->
                // IME
                val imeInsets = insetsCompat.getInsets(8)
                // システムバー
                val systemBarsInsets = insetsCompat.getInsets(519)
                // IME が表示されていれば IME の高さを下側の padding にする
                v.setPadding(
                    systemBarsInsets.left,
                    systemBarsInsets.top,
                    systemBarsInsets.right,
                    if (imeInsets.bottom > 0) imeInsets.bottom else systemBarsInsets.bottom,
                )
                WindowInsetsCompat.CONSUMED
            },
        )
    }

    /**
     * 上部にステータスバーと同じサイズのダミーViewを用意し、ステータスバーの高さはダミーViewで処理する。
     * rootViewの下側のpaddingにはIMEの高さを考慮する
     */
    fun optimizeEdgeToEdgeWithDummyStatusBarWithIMEPadding(
        activity: Activity,
        rootView: View,
        statusBarDummyView: View,
        isLightSystemBarIcons: Boolean = true,
    ) {
        setSystemBarsAppearanceIfAndroid15OrLater(activity, isLightSystemBarIcons)
        ViewCompat.setOnApplyWindowInsetsListener(
            rootView,
            OnApplyWindowInsetsListener { _, insetsCompat ->
                // IME
                val imeInsets = insetsCompat.getInsets(8)
                // システムバーとノッチ部
                val systemBarsInsets = insetsCompat.getInsets(647)
                // The top padding is kept as it was, because the dummy view takes up the status
                // bar height instead.
                rootView.setPadding(
                    systemBarsInsets.left,
                    rootView.paddingTop,
                    systemBarsInsets.right,
                    if (imeInsets.bottom > 0) {
                        imeInsets.bottom
                    } else {
                        systemBarsInsets.bottom
                    },
                )
                // Throws if the dummy view has no layout params.
                val layoutParams: ViewGroup.LayoutParams = statusBarDummyView.layoutParams
                    ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                layoutParams.height = systemBarsInsets.top
                // Reassigning the layout params makes the view apply its new height; changing the
                // field alone would not request a layout.
                statusBarDummyView.layoutParams = layoutParams
                WindowInsetsCompat.CONSUMED
            },
        )
    }

    private fun setSystemBarsAppearance(activity: Activity, isLightSystemBarIcons: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // With no insets controller nothing is changed.
            activity.window.insetsController?.run {
                // Only the light status bar bit is in the mask, so other appearance flags stay
                // untouched: light sets the bit, dark clears it to 0.
                val appearanceValue = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                val darkSystemBarValue = 0
                if (isLightSystemBarIcons) {
                    // ライトテーマの場合
                    setSystemBarsAppearance(
                        appearanceValue,
                        appearanceValue,
                    )
                } else {
                    // ダークテーマの場合
                    setSystemBarsAppearance(darkSystemBarValue, appearanceValue)
                }
            }
        } else {
            // apiレベル29以下
            @Suppress("deprecation")
            run {
                val statusBarIconColorDarkValue = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                // Starts from the current flags so only the light status bar bit is set or
                // cleared.
                val statusBarIconColorLightValue = activity.window.decorView.systemUiVisibility
                if (isLightSystemBarIcons) {
                    // ライトテーマの場合
                    activity.window.decorView.systemUiVisibility =
                        statusBarIconColorLightValue or statusBarIconColorDarkValue
                } else {
                    // ダークテーマの場合
                    activity.window.decorView.systemUiVisibility =
                        statusBarIconColorLightValue and (statusBarIconColorDarkValue.inv())
                }
            }
        }
    }

    fun setSystemBarsAppearanceIfAndroid15OrLater(activity: Activity, isLightSystemBarIcons: Boolean) {
        // Also called by the optimize methods; below Android 15 it returns without changes.
        if (Build.VERSION_CODES.VANILLA_ICE_CREAM <= Build.VERSION.SDK_INT) {
            setSystemBarsAppearance(activity, isLightSystemBarIcons)
        }
    }
}
