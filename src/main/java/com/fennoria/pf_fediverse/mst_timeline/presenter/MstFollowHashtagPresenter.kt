/*
 * Lets the user toggle following a hashtag from a pager fragment. followHashtag checks the follow
 * state over the network behind a progress dialog, then either follows the tag or asks whether to
 * unfollow it. After a successful follow or unfollow, the account's following-hashtags cache file
 * is deleted and a snackbar or toast is shown. Any exception goes to the view model's
 * handleException. The context is taken with requireContext at construction, so the presenter must
 * be created while the fragment is attached.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import android.content.Context
import com.fennoria.core_fediverse.repository.MstFollowingHashtagsRepository
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.createLifecycleAwareCoroutineScope
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstFollowHashtagUseCase
import com.fennoria.public_resource.R
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.launch
import torvanix.api.entity.Tag

class MstFollowHashtagPresenter(
    private val f: PagerFragmentImpl,
) {
    private val logger = f.logger
    private val context: Context = f.requireContext()
    /**
     * Only followHashtag uses this dialog; the unfollow path uses the view model's progressDialog
     * instead.
     */
    private val progressDialogSupport = ProgressDialogSupport()

    private fun confirmUnfollow(hashtagName: String) {
        context.createIconAlertDialogBuilderFromIconProvider().apply {
            setTitle("#$hashtagName")
            setMessage(R.string.unfollow_hashtag_confirm_message)
            // Only OK starts the unfollow; Cancel just dismisses the dialog.
            setPositiveButton(R.string.common_ok) { unfollowHashtag(hashtagName) }
            setNegativeButton(R.string.common_cancel, null)
            show()
        }
    }

    private fun unfollowHashtag(hashtagName: String) {
        f.createLifecycleAwareCoroutineScope().launch {
            try {
                f.pagerFragmentViewModel.progressDialog("Unfollowing...") {
                    val useCase = MstFollowHashtagUseCase(f.pagerFragmentViewModel)
                    CoroutineUtil2.withNetworkContext {
                        logger.dd { "unfollowHashtagAsync: $hashtagName" }
                        useCase.unfollowHashtagAsync(hashtagName)
                    }
                }

                // The cache is deleted only once the network unfollow has returned without
                // throwing, so a failed call leaves the cache unchanged.
                val repository = MstFollowingHashtagsRepository(f.tabAccountIdWIN, logger)
                repository.deleteCacheFile()

                f.pagerFragmentViewModel.showSnackbarOrToast(R.string.unfollow_done)
            } catch (e: Exception) {
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }

    fun followHashtag(tag: Tag) {
        f.createLifecycleAwareCoroutineScope().launch {
            val hashtagName = tag.name
            try {
                // The try/finally closes the loading dialog even when a network call throws; the
                // exception then reaches the outer catch.
                val alreadyFollowed = try {
                    progressDialogSupport.showOrSetMessage(context, "Loading...")

                    val useCase = MstFollowHashtagUseCase(f.pagerFragmentViewModel)

                    // フォロー中かチェック
                    val isFollowing = CoroutineUtil2.withNetworkContext {
                        logger.dd { "isFollowingAsync: $hashtagName" }
                        useCase.isFollowingAsync(hashtagName)
                    }

                    if (isFollowing) {
                        // フォロー済み. すでにフォロー済みハッシュタグの場合はアンフォローするか確認する
                        logger.dd { "already following: $hashtagName" }
                        // true means no follow request was sent here; the caller shows the
                        // unfollow confirmation instead.
                        true
                    } else {
                        // フォローする
                        CoroutineUtil2.withNetworkContext {
                            logger.dd { "followHashtagAsync: $hashtagName" }
                            useCase.followHashtagAsync(hashtagName)
                        }
                        false
                    }
                } finally {
                    progressDialogSupport.close()
                }

                // By this point the loading dialog is closed, so the confirmation dialog does not
                // appear under it.
                if (alreadyFollowed) {
                    // アンフォローするか確認する
                    confirmUnfollow(hashtagName)
                } else {
                    // フォローが成功した場合はキャッシュファイルを廃棄
                    val repository = MstFollowingHashtagsRepository(f.tabAccountIdWIN, logger)
                    // After a new follow the cached list is stale, so it is dropped.
                    repository.deleteCacheFile()

                    f.pagerFragmentViewModel.showSnackbarOrToast(R.string.follow_done)
                }
            } catch (e: Exception) {
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }
}
