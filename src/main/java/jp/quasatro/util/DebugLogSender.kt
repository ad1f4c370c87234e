package jp.quasatro.util

/**
 * Androidでは未対応（DebugUtil を使用してください）
 */
object DebugLogSender {
    
    /**
     * デバッグログを送信する
     * 
     * @param text テキスト
     * @param messageKey メッセージキー
     * @return Androidでは常に失敗を返す
     */
    @Suppress("UNUSED_PARAMETER")
    fun sendDebugLog(
        text: String,
        messageKey: String,
    ): Result<Unit> {
        // Logs a warning on every call, so a caller can see the request was dropped before it
        // checks the returned failure.
        MyLog.ww("DebugLogSender.sendDebugLog() は Android では未対応です。DebugUtil.sendDebugLog() を使用してください。")
        return Result.failure(UnsupportedOperationException("Android版では DebugUtil.sendDebugLog() を使用してください"))
    }
}
