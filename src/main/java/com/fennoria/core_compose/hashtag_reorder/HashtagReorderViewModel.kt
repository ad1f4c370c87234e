/*
 * Keeps an editable order of pinned hashtags in a StateFlow that is read from and written back to
 * RecentHashtagsRepository. loadPinnedHashtags replaces the list with the stored one. moveHashtag
 * only changes the in-memory copy. confirmReorder passes the current list to the repository and
 * turns any exception into false.
 */
package com.fennoria.core_compose.hashtag_reorder

import com.fennoria.ui_core.repository.RecentHashtagsRepository
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class HashtagReorderViewModel(
    private val logger: MyLogger = MyLogger("HashtagReorderViewModel")
) {
    private val repository = RecentHashtagsRepository(logger)
    private val _uiState = MutableStateFlow(HashtagReorderUiState.initial())
    val uiState: StateFlow<HashtagReorderUiState> = _uiState.asStateFlow()


    /**
     * The item is removed first and then inserted, so toIndex is its final position. For example,
     * with [a,b,c], move(0,2) removes a to give [b,c] and inserts it at 2 to give [b,c,a]. An
     * index outside the list, or any move on an empty list, is logged and leaves the state
     * unchanged.
     */
    fun moveHashtag(fromIndex: Int, toIndex: Int) {
        val currentState = _uiState.value
        val currentList = currentState.pinnedHashtags.toMutableList()
        
        // バリデーション
        if (fromIndex !in currentList.indices || toIndex !in currentList.indices) {
            logger.ww("Invalid move indices: from=$fromIndex, to=$toIndex, size=${currentList.size}")
            return
        }
        
        logger.dd { "moveHashtag: from=$fromIndex to=$toIndex" }
        
        // リストを移動
        val item = currentList.removeAt(fromIndex)
        currentList.add(toIndex, item)
        
        // UIステートを更新
        _uiState.value = currentState.copy(pinnedHashtags = currentList)
    }

    /**
     * ピン留めハッシュタグ情報を読み込む
     */
    fun loadPinnedHashtags() {
        // This overwrites any moves that were not confirmed.
        val recentHashtags = repository.load()
        _uiState.value = _uiState.value.copy(
            pinnedHashtags = recentHashtags.pinnedHashtags.toList()
        )
    }

    /**
     * 変更を確定する
     * @return 変更が確定された場合true
     */
    fun confirmReorder(): Boolean {
        // On failure the unsaved order stays in the state, so the caller can retry.
        return try {
            val pinnedHashtags = _uiState.value.pinnedHashtags
            repository.reorderPinnedHashtags(pinnedHashtags)
            logger.ii("Hashtag reorder confirmed")
            true
        } catch (e: Exception) {
            logger.ee("Failed to confirm hashtag reorder", e)
            false
        }
    }
}
