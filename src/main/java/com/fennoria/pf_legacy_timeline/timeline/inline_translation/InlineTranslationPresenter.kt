/*
 * Picks how to translate one timeline item at a list position: cloud translation, on-device ML Kit
 * translation, both, or handing the text to an external translation app. The public entry points
 * first decide whether the main account and the activity's edition and plan allow cloud
 * translation. Accounts without a subscription can instead get a daily-limited cloud trial,
 * counted by InlineTranslationTrialCounter, with a notice sheet on the first use of the day. The
 * two presenters are built lazily on each call, so only the ones a branch actually uses are
 * created. All state comes from the fragment f.
 */
package com.fennoria.pf_legacy_timeline.timeline.inline_translation

import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.android_shared_api.ConfigMode
import com.fennoria.android_shared_api.MLKitTranslationPresenter
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.usecase.TranslateUseCase
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.TranslationTarget
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.public_resource.R as PublicResourceR
import com.fennoria.ui_core.R
import com.fennoria.ui_core.bottomsheet.GeneralBottomSheetDialogFragment
import com.fennoria.ui_core.inline_translation.InlineTranslationTrialCounter

import jp.quasatro.util.MyLogger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InlineTranslationPresenter(private val f: LegacyTimelineFragment) : KoinComponent {
    /**
     * Lazy, so the fragment's logger is read on first use rather than when this presenter is
     * constructed.
     */
    val logger: MyLogger by lazy { f.logger }

    private val activityProvider: ActivityProvider by inject()

    private fun createMlKitPresenter(
        target: TranslationTarget,
        position: Int
    ): MLKitTranslationPresenter {
        // The trailing lambda receives the ML Kit result for this target.
        return f.activityProvider.createMLKitTranslationPresenter(
            f.requireContext(),
            f.coroutineTarget,
            logger,
            target
        ) {
            // 更新
            f.viewModel.translatedTextByMLKitMap[target.id] = it
            // The result is stored under the target id, and then only the row at the captured
            // position is re-rendered, not the whole list.
            f.viewModel.notifyListDataChangedWithComplementaryRendering(arrayListOf(position))
        }
    }

    private fun createCloudPresenter(
        target: TranslationTarget,
        position: Int
    ): CloudTranslationPresenter {
        val cloudPresenter = CloudTranslationPresenter(
            f,
            target,
            position
        )
        return cloudPresenter
    }

    private fun cloudTranslationOrMlKitTranslation(
        cloudPresenter: CloudTranslationPresenter,
        mlKitPresenter: MLKitTranslationPresenter,
        useMLKitTranslationAfterCloudTranslation: Boolean
    ) {
        // A false return sends control to the ML Kit branch, so the item still gets a translation
        // when the cloud count limit stops the cloud call.
        if (cloudPresenter.translateStatusWithCountLimitation()) {
            // クラウド翻訳実行
            logger.dd { "クラウド翻訳完了" }
            if (useMLKitTranslationAfterCloudTranslation) {
                // クラウド翻訳後にMLKit翻訳も実行する
                logger.dd { "ローカル翻訳設定が ON なので MLKit 翻訳も行う" }
                mlKitPresenter.translateStatus()
            }
        } else {
            // 回数をオーバーしているのでクラウド翻訳せずMLKit翻訳実行
            logger.dd { "上限超過しているので ML Kit で翻訳を行う" }
            mlKitPresenter.translateStatus()
        }
    }

    private fun isCloudTranslationAvailableCondition(): Boolean {
        val account = f.accountProvider.getMainAccountId()
        // This check runs before the edition check, so such an account gets cloud translation even
        // when the fragment has no FennoRia activity.
        if (account.isQuasatroOrFennoRiaTwitterAccount()) {
            logger.dd { "sampleuser アカウントは特別にクラウド翻訳を許可する" }
            return true
        }

        // エディションと課金状態で判定する
        val fennoRiaActivity = f.fennoRiaActivity ?: return false
        // Only the two WithSubscription plans return true; every other plan, including any that is
        // not listed here, is denied.
        return when (fennoRiaActivity.editionWithPlan) {
            EditionWithPlan.FullFreeNoSubscription -> {
                logger.ww("無料＋無課金 なのでクラウド翻訳不可")
                false // 許可されず／未実行
            }
            EditionWithPlan.FullPremiumNoSubscription -> {
                logger.ww("有料＋無課金 なのでクラウド翻訳不可")
                false // 許可されず／未実行
            }
            EditionWithPlan.FullFreeWithSubscription -> {
                logger.dd { "無料＋課金中 なのでクラウド翻訳許可" }
                true // クラウド翻訳許可
            }
            EditionWithPlan.FullPremiumWithSubscription -> {
                logger.dd { "有料＋課金中 なのでクラウド翻訳許可" }
                true // クラウド翻訳許可
            }
            else -> {
                logger.ww("許可されないエディション[${fennoRiaActivity.editionWithPlan}]なのでクラウド翻訳不可")
                false // 許可されず
            }
        }
    }

    /**
     * Nothing is shown, and onConfirm never runs, when the fragment has no FennoRia activity.
     */
    private fun showTrialNoticeDialog(maxCount: Long, onConfirm: () -> Unit) {
        val activity = f.fennoRiaActivity ?: return
        // The message format receives both maxCount and maxCount + 1, so a limit of 3 passes 3 and
        // 4.
        GeneralBottomSheetDialogFragment.show(
            f,
            R.drawable.ic_g_translate_4285f4_36dp,
            activity.getString(PublicResourceR.string.inline_translation_trial_guide),
            activity.getString(
                PublicResourceR.string.inline_translation_trial_guide_message,
                maxCount,
                maxCount + 1
            ),
            true,
            f.getString(PublicResourceR.string.config_translation_settings_category),
            true,
            onConfirm,
            null,
            {
                // The last callback opens the translation settings screen through the fragment's
                // launcher instead of confirming.
                val i = activityProvider.createConfigActivityIntent(
                    f.requireContext(),
                    ConfigMode.TRANSLATION
                )
                f.translationConfigLauncher.launch(i)
            }
        )
    }

    private fun tryCloudTranslationOrMlKitTranslation(
        cloudPresenter: CloudTranslationPresenter,
        mlKitPresenter: MLKitTranslationPresenter
    ) {
        // A new counter is created on every call, and the day's limit and count are read from it
        // once, before any count-up.
        val trialCounter = InlineTranslationTrialCounter(logger)
        val trialMaxCount = trialCounter.getLimitCountOfDay()
        val trialCount = trialCounter.getCountOfDay()
        // On the first trial of the day nothing is translated right away: the count-up and
        // translation happen only inside onConfirm, after the user confirms the sheet.
        if (trialCount == 0) {
            // その日の初回はダイアログ表示＋回数カウントアップ＋クラウド翻訳開始
            logger.dd { "本日の初回お試しなのでダイアログ表示[0/$trialMaxCount]" }
            showTrialNoticeDialog(trialMaxCount) {
                logger.dd { "お試し回数を更新" }
                trialCounter.countUpOfDay()
                logger.dd { "クラウド翻訳開始" }
                // This passes true, so during a trial ML Kit also runs after a successful cloud
                // call, whatever the user's useMLKitTranslationAfterCloudTranslation setting is.
                cloudTranslationOrMlKitTranslation(cloudPresenter, mlKitPresenter, true)
            }
        } else if (!trialCounter.isExceededDailyLimit()) {
            // 日別のインライン翻訳のお試し実行回数上限を超えていないのでクラウド翻訳＋回数カウントアップ
            logger.dd { "「日別のインライン翻訳のお試し実行回数上限を超えていない」のでインライン翻訳を実行[$trialCount/$trialMaxCount]" }
            logger.dd { "お試し回数を更新" }
            // The count goes up before the cloud call, so a trial is used up even if the cloud
            // presenter then declines and ML Kit runs instead.
            trialCounter.countUpOfDay()
            logger.dd { "クラウド翻訳開始" }
            cloudTranslationOrMlKitTranslation(cloudPresenter, mlKitPresenter, true)
        } else {
            // クラウド翻訳をスキップし、MLKit翻訳を行う
            logger.dd { "回数超過なので MLKit 翻訳を実行する[$trialCount/$trialMaxCount]" }
            mlKitPresenter.translateStatus()
        }
    }


    fun translateStatus(target: TranslationTarget, position: Int) {
        // Lazy delegates mean an ML Kit-only path never constructs a CloudTranslationPresenter,
        // and a successful cloud path without ML Kit follow-up never builds the ML Kit presenter.
        val cloudPresenter by lazy {
            createCloudPresenter(target, position)
        }
        val mlKitPresenter by lazy {
            createMlKitPresenter(target, position)
        }

        if (isCloudTranslationAvailableCondition()) {
            // クラウド翻訳利用可能
            if (TPConfig2.useCloudTranslation.value) {
                // クラウド翻訳実行可能
                logger.dd { "クラウド翻訳実行可能" }
                // Unlike the trial path, the user's setting decides whether ML Kit also runs after
                // the cloud call.
                cloudTranslationOrMlKitTranslation(
                    cloudPresenter,
                    mlKitPresenter,
                    TPConfig2.useMLKitTranslationAfterCloudTranslation.value
                )
            } else {
                // クラウド翻訳許可OFFなのでMLKit翻訳実行
                logger.dd { "クラウド翻訳OFFなので ML Kit で翻訳を行う" }
                mlKitPresenter.translateStatus()
            }
        } else {
            // Kindle版／エディション不明／無料＋無課金／有料＋無課金 によりクラウド翻訳利用不可
            val fennoRiaActivity = f.fennoRiaActivity
            // A null activity gives a null plan here, so it matches the else branch.
            when (fennoRiaActivity?.editionWithPlan) {
                EditionWithPlan.FullFreeNoSubscription, EditionWithPlan.FullPremiumNoSubscription -> {
                    // 無料＋無課金／有料＋無課金 はお試し可能
                    if (TPConfig2.useCloudTranslationTrial.value) {
                        // お試し版設定ON
                        logger.dd { "無料＋無課金、有料＋無課金 でお試し設定ONなのでお試し可能" }
                        // 1回目は説明ダイアログ、回数制限超えてたらMLKitのみ実行
                        tryCloudTranslationOrMlKitTranslation(cloudPresenter, mlKitPresenter)
                    } else {
                        // お試し版設定OFFなので MLKit 翻訳だけを実行する
                        logger.dd { "無料＋無課金、有料＋無課金 でお試し設定OFFなので ML Kit で翻訳を行う" }
                        mlKitPresenter.translateStatus()
                    }
                }
                else -> {
                    // クラウド翻訳利用不可
                    // MLKit だけ使う
                    logger.dd { "Kindle 版またはエディション不明なので ML Kit で翻訳を行う" }
                    mlKitPresenter.translateStatus()
                }
            }
        }
    }

    /**
     * Availability is checked here and checked again inside translateStatus. Both checks read the
     * same account and plan.
     */
    fun translateStatusOrAppTranslationWithConfirm(target: TranslationTarget, position: Int) {
        if (isCloudTranslationAvailableCondition()) {
            // クラウド翻訳／MLKit 翻訳する
            logger.dd { "クラウド翻訳が利用できる" }
            translateStatus(target, position)
        } else {
            // アプリ版翻訳アプリを起動する
            logger.dd { "クラウド翻訳が利用できないのでアプリで翻訳する" }
            // In this path, accounts that could use the trial are not offered it; they are sent to
            // the external app instead.
            val text = target.getExpandedText()
            // The confirmation and the app launch go through the fragment's
            // googleTranslateLauncher.
            TranslateUseCase(f.requireActivity(), f.googleTranslateLauncher)
                .translateWithConfirm(text)
        }
    }
}
