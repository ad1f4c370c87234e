@file:JvmName("TextViewExKt")

package jp.quasatro.util

import android.os.Build
import android.widget.TextView

/**
 * TextViewの拡張関数
 */
fun TextView.fixTextViewFallbackLineSpacingOnAndroid9OrLater() {
    // Android 9.0 以降のみ処理
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // Only API 28 and later have this setter; older versions keep their default spacing.
        this.setFallbackLineSpacing(false)  // fix text height
    }
}
