/*
 * Shows a timeline display settings screen with a live preview. On view creation it builds a
 * timeline adapter from the current display settings and fills it with sample posts read from raw
 * resources. Whenever the activity's shared view model reports changed settings, it builds a new
 * adapter over the same sample list and restores the scroll position. While started, it marks the
 * preview account as mutually followed in the main account's follow-relation cache, and on stop it
 * writes the saved relation back.
 */
package com.fennoria.config_impl.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.fennoria.auth_api.AccountProvider
import com.fennoria.config_impl.R
import com.fennoria.config_impl.databinding.FragmentTimelineDisplaySettingsWithPreviewBinding
import com.fennoria.config_impl.util.PreviewResourceLoader
import com.fennoria.core.ui.EmojiImageGetterForRowAdapter
import com.fennoria.core.ui.RecyclerViewScrollInfoHelper
import com.fennoria.core.ui.RecyclerViewUtil
import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.db_api.FollowRelation
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Theme
import com.fennoria.main_usecase_api.EditionDetector
import com.fennoria.shared_api.SharedUtilProvider
import com.fennoria.shared_core.TPConfig
import com.fennoria.timeline_renderer_api.TimelineAdapter
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import com.fennoria.timeline_renderer_api.TimelineAdapterProvider

import java.util.LinkedList

import jp.quasatro.util.MyLogger

import org.koin.android.ext.android.inject

/**
 * Needs to be hosted by ConfigActivity, because the logger is read from that activity.
 */
class TimelineDisplaySettingsWithPreviewFragment : Fragment() {
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val timelineAdapterProvider: TimelineAdapterProvider by inject()
    private val accountProvider: AccountProvider by inject()
    private val editionDetector: EditionDetector by inject()
    private val activityViewModel: ConfigActivityViewModel by activityViewModels()

    /**
     * Lazy, so the activity cast runs on first use; onCreate is the first place that uses it.
     */
    private val logger by lazy {
        (activity as ConfigActivity).logger
    }
    /**
     * Holds the view binding only between onCreateView and onDestroyView; reading binding outside
     * that window throws.
     */
    private var _binding: FragmentTimelineDisplaySettingsWithPreviewBinding? = null
    private val binding
        get() = _binding!!

    /**
     * Replaced with a new adapter each time reflectSettingsToView runs.
     */
    private var mAdapter: TimelineAdapter? = null
    /**
     * One list shared by every adapter built here, so sample data loaded once stays visible after
     * each rebuild.
     */
    private val mStatusList = LinkedList<ListData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so application config is set up before the fragment's own
        // creation proceeds.
        sharedUtilProvider.setupApplicationConfig(requireActivity(), logger)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        logger.dd { "" }
        _binding =
            FragmentTimelineDisplaySettingsWithPreviewBinding.inflate(inflater, container, false)
        val root = binding.root

        //////////////////////////////////////////////////////////////////////
        // 現在の設定値を反映させ、プレビュー情報を初期化する
        setupPreviewList()

        //////////////////////////////////////////////////////////////////////
        // timelineDisplaySettingsUpdated の受信処理
        activityViewModel.timelineDisplaySettingsUpdated.observe(viewLifecycleOwner) {
            logger.dd { "timelineDisplaySettingsUpdated" }
            // Runs only while the view lifecycle is active, so binding is valid inside this
            // callback.
            updatePreviewUI()
        }

        return root
    }

    override fun onDestroyView() {
        // Drops the binding so the destroyed view hierarchy is not held after the view goes away.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Reads the current TPConfig values into a new TimelineAdapterConfig, then attaches a new
     * adapter to the preview list.
     */
    private fun reflectSettingsToView() {
        val list = binding.previewList
        val config = TimelineAdapterConfig()
        if (editionDetector.editionType.hasTwitterSupport || editionDetector.editionType.hasタイッツーSupport) {
            config.myUserId = AccountId("1565770557")
        } else {
            config.myUserId = AccountId("109963443434037779")
        }
        config.enableMute = true
        config.showMutualFollowMark = TPConfig.showMutualIcon.value
        config.showFollowCount = TPConfig.showFollowCountOnTL.value
        // If the fragment is detached, it returns before an adapter is created, and the list keeps
        // its previous adapter.
        val activity = activity ?: return
        mAdapter = timelineAdapterProvider.createTimelineAdapter(
            activity,
            null,
            AccountIdWIN.DEFAULT,
            mStatusList,
            config,
            MyLogger(""),
            Theme.currentTheme
        )
        // レンダラーのimageGetterを仮差し替え
        config.mImageGetter = EmojiImageGetterForRowAdapter(
            activity,
            mAdapter!!
        )

        //////////////////////////////////////////////////////////////////////
        // レイアウトマネージャの設定
        RecyclerViewUtil.setupRecyclerView(list, activity)
        // Assigning a new adapter makes the list redraw every row with the new settings.
        list.adapter = mAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupPreviewList() {
        // リスト初期化
        reflectSettingsToView()

        // SwipeRefreshLayoutの設定（OFFで固定）
        binding.refresh.isEnabled = false

        // サンプルデータをリソースから読み込む
        try {
            // Clearing first stops repeated calls from duplicating the samples; if a load throws,
            // the posts added before it stay and the refresh is skipped.
            mStatusList.clear()
            val previewResourceLoader = PreviewResourceLoader(resources, logger)
            // Twitter-capable editions load four tweet-style samples; every other edition loads
            // four samples parsed as Mastodon statuses.
            if (editionDetector.editionType.hasTwitterSupport || editionDetector.editionType.hasタイッツーSupport) {
                mStatusList.add(
                    previewResourceLoader.createStatusDataFromResource(R.raw.sample_status1_mention)
                )
                mStatusList.add(
                    previewResourceLoader.createStatusDataFromResource(R.raw.sample_status2_fennoria_with_rt)
                )
                mStatusList.add(
                    previewResourceLoader.createStatusDataFromResource(R.raw.sample_status4_image)
                )
                mStatusList.add(
                    previewResourceLoader.createStatusDataFromResource(R.raw.sample_status5_retweet)
                )
            } else {
                mStatusList.add(
                    previewResourceLoader
                        .createMstStatusDataFromResource(R.raw.mastodon_sample_status1_mention_on_mstdnjp)
                )
                mStatusList
                    .add(
                        previewResourceLoader
                            .createMstStatusDataFromResource(R.raw.mastodon_sample_status2_tortafen)
                    )
                mStatusList
                    .add(
                        previewResourceLoader
                            .createMstStatusDataFromResource(R.raw.mastodon_sample_status3_image)
                    )
                mStatusList
                    .add(
                        previewResourceLoader
                            .createMstStatusDataFromResource(R.raw.mastodon_sample_status4_boost)
                    )
            }

            // プレビューに反映する
            mAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            // Any loading error is only logged, so the screen still opens, possibly with fewer
            // preview rows.
            logger.e(e)
        }
    }

    /**
     * Keeps the reader's place: it records the scroll state, rebuilds the adapter from the new
     * settings, then scrolls back to the recorded position and offset.
     */
    private fun updatePreviewUI() {
        val list = binding.previewList
        val helper = RecyclerViewScrollInfoHelper()
        val info = helper.getScrollInfo(list)
        reflectSettingsToView()
        helper.scrollToPositionWithOffset(list, info)
    }

    override fun onStart() {
        super.onStart()

        // プレビュー用ユーザーのフォロー関係を保存しておく
        val accountIdWIN = accountProvider.getMainAccountIdWIN()
        val repo = AppCacheFediverse.getFediverseFollowRelationRepository(accountIdWIN)
        // Saves the cached relation so onStop can put it back; this value is null when the cache
        // has no entry.
        originalRelationOfQuasatro = repo.getByFullAcct("preview_user@fedibird.com")
        // プレビュー用ユーザーを相互フォロー扱いにする
        repo.update(
            "preview_user@fedibird.com",
            FollowRelation(true, true, System.currentTimeMillis()))
    }

    /**
     * Written in onStart and read in onStop, so each stop restores the relation saved by the start
     * before it.
     */
    private var originalRelationOfQuasatro: FollowRelation? = null

    override fun onStop() {
        super.onStop()

        // キャッシュを元に戻す
        val accountIdWIN = accountProvider.getMainAccountIdWIN()
        val cache = AppCacheFediverse.getFediverseFollowRelationRepository(accountIdWIN)
        // Writes back whatever was saved in onStart, so the forced mutual-follow state lasts only
        // while the fragment is started.
        cache.update(
            "preview_user@fedibird.com",
            originalRelationOfQuasatro)
    }
}
