/*
 * Loads custom emojis after a short delay and stores them per category. It then rebuilds the
 * shortcode lookup map, signals _customEmojisLoaded, and warms alias data in a separately launched
 * coroutine. Errors other than cancellation are emitted as a message and logged. The finally block
 * resets the loading flag when it was set and clears pull-to-refresh.
 */
package com.fennoria.custom_emoji_picker

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun CustomEmojiPickerViewModel.loadCustomEmojis(
    scope: CoroutineScope,
    showProgressDialog: Boolean,
    forceReload: Boolean
) {
    // 少し待ってから読み込みを開始する
    delay(100)

    try {
        if (showProgressDialog) _isLoading.value = true

        // Loading runs on Dispatchers.Default, and the result replaces the category map only once
        // it has fully succeeded.
        val result = withContext(Dispatchers.Default) { loadCategoryToEmojis(forceReload) }

        allCategoryToEmojis.clear()
        allCategoryToEmojis.putAll(result)

        // Rebuilt from every category, so a shortcode found in two categories keeps the emoji from
        // whichever is iterated last.
        allEmojiMap.clear()

        val elapsed = kotlin.time.Clock.System.now().toEpochMilliseconds()
        allCategoryToEmojis.values.forEach { emojis ->
            emojis.forEach { emoji ->
                allEmojiMap[emoji.shortcode] = emoji
            }
        }
        logger.ddWithElapsedTime({"allEmojiMap[${allEmojiMap.size}]: [{elapsed}ms]"}, elapsed)

        _customEmojisLoaded.emit(Unit)

        // aliasesWithNaturalAlias をバックグラウンドで事前に計算しておく
        val emojisToPrecompute = allEmojiMap.values.toList()
        scope.launch(Dispatchers.Default) {
            precomputeEmojis(emojisToPrecompute)
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the coroutine is not reported as a load error.
        throw e
    } catch (e: Exception) {
        val errorMessage = e.message ?: "Unknown error"
        _errorMessage.emit(errorMessage)
        logger.ee("loadCustomEmojis failed: $errorMessage", e)
    } finally {
        // 何かしら例外が発生してもここに来るので、isLoading を false にしておく
        if (showProgressDialog) _isLoading.value = false
        setPullToRefreshing(false) // プルトゥリフレッシュ
    }
}
