package com.fennoria.pf_fediverse.mst_following_hashtags.presenter

import com.fennoria.pf_fediverse.mst_following_hashtags.MstFollowingHashtagsViewModel
import torvanix.api.entity.Tag

/**
 * フォロータグ長押しメニューダイアログの状態
 *
 * @property hashtag 対象のハッシュタグ
 * @property viewModel ViewModel参照
 */
internal data class FollowingHashtagLongClickMenuDialogState(
    val hashtag: Tag,
    val viewModel: MstFollowingHashtagsViewModel,
)
