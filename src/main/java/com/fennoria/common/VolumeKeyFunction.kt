/*
 * Maps integer codes to volume-key actions; fromInt returns Volume for null or unmatched codes,
 * and the codes do not follow declaration order.
 */
package com.fennoria.common

enum class VolumeKeyFunction(val value: Int) {
    Volume(-1), // 音量
    AccountNext(0), // アカウント切替
    AccountPrevious(2), // アカウント切替(逆)
    UserStream(1), // 送受信
    ScrollDown(10), // 下スクロール
    ScrollUp(11), // 上スクロール
    NextTab(20), // 次タブ
    PrevTab(21); // 前タブ

    companion object {
        fun fromInt(value: Int?): VolumeKeyFunction {
            return VolumeKeyFunction.entries.find { value != null && it.value == value } ?: Volume
        }
    }
}
