/*
 * Chooses how to translate a timeline status: cloud translation, on-device ML Kit translation, or
 * both. The choice depends on an account check, the activity's edition and the TPConfig switches.
 * translateStatus routes each outcome either to cloudTranslationOrMlKitTranslation or straight to
 * ML Kit. Editions without a subscription go through a daily trial counter, and the first trial of
 * the day waits for the user to confirm a bottom-sheet notice.
 * translateStatusOrAppTranslationWithConfirm is an entry point that falls back to a confirmed
 * app-level translation of the status text when cloud translation is not available.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.inline_translation

import com.fennoria.core.bottomsheet.GeneralBottomSheetDialogFragment
import com.fennoria.core.inline_translation.InlineTranslationTrialCounter
import com.fennoria.domain.TranslationTarget
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.TranslateUseCase
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.shared_api.FennoRiaEdition
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.Twitter4JUtil

import jp.quasatro.util.MyLogger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import twitter4j.Status

/**
 * インライン翻訳の状態を見て ML Kit / クラウド翻訳の表示切り替え
 */
class InlineTranslationPresenter(private val f: TimelineFragment) : KoinComponent {

    /**
     * Injected by Koin and used only to build the settings intent for the dialog's extra action
     * button.
     */
    private val activityProvider: ActivityProvider by inject()
    /**
     * Lazy, so f.logger is read on first use and not during construction.
     */
    val logger: MyLogger by lazy { f.logger }

    fun translateStatus(
        target: TranslationTarget,
        position: Int,
    ) {
        // Both presenters are lazy. Passing them to a helper forces their creation, so a path that
        // ends at the ML Kit fallback builds only the ML Kit presenter.
        val cloudTranslationPresenter by lazy { CloudTranslationPresenter(f, target, position) }
        val mlKitTranslationPresenter by lazy {
            MLKitTranslationPresenter(
                f,
                target,
                position
            )
        }

        // Each branch that does not return falls through to ML Kit. That covers cloud available
        // with its switch off, a trial-eligible edition with the trial switch off, and every other
        // edition.
        if (isCloudTranslationAvailableCondition()) {
            // 該当アプリはクラウド翻訳を利用可能
            if (TPConfig.useCloudTranslation.value) {
                logger.dd("クラウド翻訳実行可能")
                // The ML Kit follow-up comes from config here, while the trial paths pass true.
                cloudTranslationOrMlKitTranslation(
                    cloudTranslationPresenter, mlKitTranslationPresenter,
                    TPConfig.useMLKitTranslationAfterCloudTranslation.value
                )
                return
            } else {
                logger.dd("クラウド翻訳OFFなので ML Kit で翻訳を行う")
            }
        } else {
            // クラウド翻訳が利用できないアプリの場合はお試し設定に従う
            // 無料＋無課金、有料＋無課金 の場合のみお試し可能
            if (f.fennoRiaActivity?.fennoRiaEdition ==
                FennoRiaEdition.FreeNoSubscription
                || f.fennoRiaActivity?.fennoRiaEdition ==
                FennoRiaEdition.PremiumNoSubscription
            ) {
                // Only the two no-subscription editions reach this point. A null activity matches
                // neither edition, so the trial is skipped.
                if (TPConfig.useCloudTranslationTrial.value) {
                    logger.dd("無料＋無課金、有料＋無課金 でお試し設定ONなのでお試し可能")
                    tryCloudTranslationOrMlKitTranslation(
                        cloudTranslationPresenter,
                        mlKitTranslationPresenter
                    )
                    return
                } else {
                    logger.dd("無料＋無課金、有料＋無課金 でお試し設定OFFなので ML Kit で翻訳を行う")
                }
            } else {
                logger.dd("Kindle 版またはエディション不明なので ML Kit で翻訳を行う")
            }
        }

        mlKitTranslationPresenter.translateStatus()
    }

    private fun tryCloudTranslationOrMlKitTranslation(
        cloudTranslationPresenter: CloudTranslationPresenter,
        mlKitTranslationPresenter: MLKitTranslationPresenter
    ) {
        // With countOfDay 0 the notice is shown. A nonzero count below the limit translates at
        // once, and an exceeded limit goes straight to ML Kit.
        val counter = InlineTranslationTrialCounter(logger)
        val limitCountOfDay = counter.limitCountOfDay
        val countOfDay = counter.countOfDay

        if (countOfDay == 0) {
            // 本日初回（0回目）

            // ダイアログ表示
            logger.dd("本日の初回お試しなのでダイアログ表示[${countOfDay}/${limitCountOfDay}]")
            // The count goes up inside the callback. If the notice is never confirmed, no trial is
            // used, the count stays 0 and the notice is shown again on the next request.
            showTrialNoticeDialog(limitCountOfDay) {
                logger.dd("お試し回数を更新")
                counter.countUpOfDay()

                // ダイアログ選択後に実行
                logger.dd("クラウド翻訳開始")
                cloudTranslationOrMlKitTranslation(
                    cloudTranslationPresenter, mlKitTranslationPresenter,
                    true, // ML Kit 翻訳も必ず行う
                )
            }
        } else if (!counter.isExceededDailyLimit()) {
            logger.dd("「日別のインライン翻訳のお試し実行回数上限を超えていない」のでインライン翻訳を実行[${countOfDay}/${limitCountOfDay}]")

            logger.dd("お試し回数を更新")
            // The trial is counted before the cloud call, so it is used up even if the cloud
            // presenter then declines and ML Kit runs instead.
            counter.countUpOfDay()

            logger.dd("クラウド翻訳開始")
            cloudTranslationOrMlKitTranslation(
                cloudTranslationPresenter, mlKitTranslationPresenter,
                true, // ML Kit 翻訳も必ず行う
            )
        } else {
            // 回数超過
            logger.dd("回数超過なので MLKit 翻訳を実行する[${countOfDay}/${limitCountOfDay}]")
            mlKitTranslationPresenter.translateStatus()
        }
    }

    /**
     * Returns without showing anything when the activity is null. In that case okCallback never
     * runs and no trial is counted.
     */
    private fun showTrialNoticeDialog(limitCountOfDay: Long, okCallback: () -> Unit) {
        val activity = f.fennoRiaActivity ?: return
        val title = activity.getString(R.string.inline_translation_trial_guide)
        // The limit and the limit plus one are passed as format arguments. For example, a limit of
        // 5 supplies 5 and 6.
        val message = activity.getString(
            R.string.inline_translation_trial_guide_message,
            limitCountOfDay,
            limitCountOfDay + 1,
        )

        GeneralBottomSheetDialogFragment.show(
            f,
            R.drawable.ic_g_translate_4285f4_36dp,
            title,
            message,
            showCancelButton = true,
            anotherActionButtonLabel = f.getString(R.string.config_translation_settings_category),
            two_line_display = true,
            okCallback = okCallback,
            anotherActionCallback = {
                val intent = activityProvider.createConfigActivityIntent(f.requireContext(), 5)
                f.translationConfigLauncher.a(intent)
            }
        )
    }

    private fun cloudTranslationOrMlKitTranslation(
        cloudTranslationPresenter: CloudTranslationPresenter,
        mlKitTranslationPresenter: MLKitTranslationPresenter,
        useMLKitTranslationAfterCloudTranslation: Boolean
    ) {
        // A false result sends the status to ML Kit instead. On true, ML Kit adds its translation
        // only when the flag is set.
        if (cloudTranslationPresenter.translateStatusWithCountLimitation()) {
            // ML Kit 翻訳の併用設定に従う
            logger.dd("クラウド翻訳完了")
            if (useMLKitTranslationAfterCloudTranslation) {
                logger.dd("ローカル翻訳設定が ON なので MLKit 翻訳も行う")

                mlKitTranslationPresenter.translateStatus()
            }
        } else {
            logger.dd("上限超過しているので ML Kit で翻訳を行う")
            mlKitTranslationPresenter.translateStatus()
        }
    }

    // クラウド翻訳の利用可能条件を判定
    private fun isCloudTranslationAvailableCondition(): Boolean {
        // 開発者アカウントは無条件でクラウド翻訳を許可
        if (f.accountProvider.mainAccountId.isQuasatroOrFennoRiaAccount()) {
            // The account check runs before the activity null check, so it grants cloud
            // translation even when there is no activity.
            logger.dd("devuser アカウントは特別にクラウド翻訳を許可する")
            return true
        }

        // Without an activity the edition is unknown, so cloud translation is treated as
        // unavailable.
        val fennoRiaActivity = f.fennoRiaActivity ?: return false

        // エディション条件を見る
        when (fennoRiaActivity.fennoRiaEdition) {
            FennoRiaEdition.FreeWithSubscription -> {
                logger.dd("無料＋課金中 なのでクラウド翻訳許可")
                return true
            }
            FennoRiaEdition.PremiumWithSubscription -> {
                logger.dd("有料＋課金中 なのでクラウド翻訳許可")
                return true
            }
            FennoRiaEdition.FreeNoSubscription -> {
                logger.ww("無料＋無課金 なのでクラウド翻訳不可")
                // false の処理へ
            }
            FennoRiaEdition.PremiumNoSubscription -> {
                logger.ww("有料＋無課金 なのでクラウド翻訳不可")
                // false の処理へ
            }
            else -> {
                logger.ww("許可されないエディション[${fennoRiaActivity.fennoRiaEdition}]なのでクラウド翻訳不可")
                // false の処理へ
            }
        }

        // Both no-subscription editions and any other edition end here.
        return false
    }

    fun translateStatusOrAppTranslationWithConfirm(status: Status) {
        if (isCloudTranslationAvailableCondition()) {
            logger.dd("クラウド翻訳が利用できる")
            // The list position is looked up by status id and passed on to the presenters.
            translateStatus(
                TranslationTarget.fromStatus(status),
                f.viewModel.findStatusItemPosition(status.id),
            )
        } else {
            // アプリ翻訳ダイアログを起動
            logger.dd("クラウド翻訳が利用できないのでアプリで翻訳する")
            // The text with expanded URLs is what the app-level translation receives.
            val text = Twitter4JUtil.getStatusTextWithExpandedURLs(status)
            TranslateUseCase(f).translateWithConfirm(text)
        }
    }

}
