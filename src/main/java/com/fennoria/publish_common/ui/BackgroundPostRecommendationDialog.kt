/*
 * Shows a recommendation dialog driven by the presenter's state: nothing while Idle, and an
 * AlertDialog while ShowRecommendation. The accept button, the decline button and an outside tap
 * or back press each call presenter.dismiss() first and then the matching callback from the shown
 * state. Dismissing the dialog from outside has the same effect as pressing the decline button.
 * Three helpers that render resource-backed title, confirm and dismiss labels are also exposed
 * here.
 */
package com.fennoria.publish_common.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.text.buildAnnotatedString
import com.fennoria.publish_common.presenter.BackgroundPostRecommendationPresenter
import com.fennoria.publish_common.presenter.BackgroundPostRecommendationState
import androidx.compose.foundation.layout.RowScope
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.background_post_recommendation_confirm
import resources.background_post_recommendation_dismiss
import resources.background_post_recommendation_title

@Composable
fun BackgroundPostRecommendationDialog(presenter: BackgroundPostRecommendationPresenter) {
    // collectAsState recomposes on every emission of presenter.state, and the smart-cast binding
    // gives the buttons the callbacks of the state currently shown.
    when (val state = presenter.state.collectAsState().value) {
        is BackgroundPostRecommendationState.Idle -> {
            // 何も表示しない
        }

        is BackgroundPostRecommendationState.ShowRecommendation -> {
            // Only the text slot is filled, so the dialog has no title, and the step list is its
            // whole body.
            AlertDialog(
                onDismissRequest = { declineRecommendation(presenter, state) },
                confirmButton = {
                    AcceptButton(presenter, state)
                },
                dismissButton = {
                    DeclineButton(presenter, state)
                },
                text = {
                    BackgroundPostingRecommendationText()
                },
            )
        }
    }
}

@Composable
private fun BackgroundPostingRecommendationText() {
    // Each step ends with an explicit newline except the last, so the text has no trailing blank
    // line.
    Text(
        buildAnnotatedString {
            append("背景投稿を設定しませんか。\n")
            append("1. アカウントの HOME または 通知 または プロフィール タブを開く\n")
            append("2. 右上のメニューアイコンを押す\n")
            append("3. 「背景投稿の設定」または「共有ターゲット追加」を選ぶ")
        },
    )
}

@Composable
private fun AcceptButton(
    presenter: BackgroundPostRecommendationPresenter,
    recommendation: BackgroundPostRecommendationState.ShowRecommendation,
) {
    // presenter.dismiss() runs before onAccept, so the state leaves ShowRecommendation even if the
    // callback navigates away.
    TextButton(
        onClick = {
            presenter.dismiss()
            recommendation.onAccept()
        },
    ) {
        Text("設定へ進む")
    }
}

@Composable
private fun DeclineButton(
    presenter: BackgroundPostRecommendationPresenter,
    recommendation: BackgroundPostRecommendationState.ShowRecommendation,
) {
    TextButton(onClick = { declineRecommendation(presenter, recommendation) }) {
        Text("今後表示しない")
    }
}

/**
 * Used by both the decline button and onDismissRequest, keeping the order dismiss then onDecline
 * in both paths.
 */
private fun declineRecommendation(
    presenter: BackgroundPostRecommendationPresenter,
    recommendation: BackgroundPostRecommendationState.ShowRecommendation,
) {
    presenter.dismiss()
    recommendation.onDecline()
}

/**
 * The RowScope receiver means these label helpers can only be called from inside a Row-scoped
 * lambda.
 */
@Composable
fun RowScope.renderRecommendationDismissText() {
    Text(text = stringResource(Res.string.background_post_recommendation_dismiss))
}

@Composable
fun renderRecommendationTitleText() {
    Text(text = stringResource(Res.string.background_post_recommendation_title))
}

@Composable
fun RowScope.renderRecommendationConfirmText() {
    Text(text = stringResource(Res.string.background_post_recommendation_confirm))
}
