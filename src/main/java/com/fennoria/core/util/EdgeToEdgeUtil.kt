package com.fennoria.core.util

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController

import x4.b1_2
import x4.l0_2
import x4.u_2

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
        setSystemBarsAppearanceIfAndroid15OrLater(activity, isLightSystemBarIcons)

        val listener = u_2 { v, insetsCompat ->
            // システムバーとノッチ部
            val insets = insetsCompat.a.g(647)
            // Padding uses the system bar and display cutout insets on every side, and this
            // listener replaces any earlier padding.
            v.setPadding(insets.a, insets.b, insets.c, insets.d)
            b1_2.b
        }
        l0_2.d_2.l(targetView, listener)
    }

    /**
     * IME Paddingの最適化処理
     */
    fun optimizeImePadding(targetActivityContentView: View) {
        l0_2.d_2.l(
            targetActivityContentView,
            u_2 { v, insetsCompat ->
                // IME
                val imeInsets = insetsCompat.a.g(8)
                // システムバー
                val systemBarsInsets = insetsCompat.a.g(519)
                // IME が表示されていれば IME の高さを下側の padding にする
                v.setPadding(
                    systemBarsInsets.a,
                    systemBarsInsets.b,
                    systemBarsInsets.c,
                    if (imeInsets.d > 0) imeInsets.d else systemBarsInsets.d,
                )
                b1_2.b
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
        l0_2.d_2.l(
            rootView,
            u_2 { _, insetsCompat ->
                // IME
                val imeInsets = insetsCompat.a.g(8)
                // システムバーとノッチ部
                val systemBarsInsets = insetsCompat.a.g(647)
                rootView.setPadding(
                    systemBarsInsets.a,
                    rootView.paddingTop,
                    systemBarsInsets.c,
                    if (imeInsets.d > 0) {
                        imeInsets.d
                    } else {
                        systemBarsInsets.d
                    },
                )
                val layoutParams: ViewGroup.LayoutParams = statusBarDummyView.layoutParams
                    ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                // Sizes the dummy view to the top inset, which is the status bar height.
                layoutParams.height = systemBarsInsets.b
                statusBarDummyView.layoutParams = layoutParams
                b1_2.b
            },
        )
    }

    private fun setSystemBarsAppearance(activity: Activity, isLightSystemBarIcons: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.window.insetsController?.run {
                val appearanceValue = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                // A value of 0 clears the light status bar flag, which gives light icons on a dark
                // background.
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
        // Appearance is set here only on API 35 and later, where apps are drawn edge-to-edge.
        if (Build.VERSION_CODES.VANILLA_ICE_CREAM <= Build.VERSION.SDK_INT) {
            setSystemBarsAppearance(activity, isLightSystemBarIcons)
        }
    }
}
