package com.fennoria.publish_common.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.background_post_recommendation_confirm
import resources.background_post_recommendation_dismiss
import resources.background_post_recommendation_title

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
