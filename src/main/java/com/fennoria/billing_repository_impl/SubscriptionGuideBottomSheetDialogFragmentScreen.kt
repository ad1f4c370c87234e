/*
 * Shows a subscription guide as a Compose sheet: a title, a free-trial line, a list of privileges
 * that changes with the edition type, a trial button, and small notices that repeat the price.
 * SubscriptionGuideBottomSheetDialogFragmentScreen reads only priceText and editionType from the
 * UI state. It passes taps and long presses to its listener, so the caller decides what happens
 * next. Each preview hands PreviewScreen a yen or dollar price for one of five editions, and
 * PreviewScreen wraps the screen in a white box with listeners that do nothing.
 */
package com.fennoria.billing_repository_impl

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.toColor
import com.fennoria.domain.EditionType
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R

@Composable
@AppPreviews
private fun Preview無料版_ja(){
  PreviewScreen("150円", EditionType.FullFree)
}

@Composable
@AppPreviews
private fun Preview無料版_en(){
  PreviewScreen("$1", EditionType.FullFree)
}

@Composable
@AppPreviews
private fun Preview有料版_ja(){
  PreviewScreen("150円", EditionType.FullPremium)
}

@Composable
@AppPreviews
private fun Preview有料版_en(){
  PreviewScreen("$1", EditionType.FullPremium)
}

@Composable
@AppPreviews
private fun Previewたいぺん_ja(){
  PreviewScreen("150円", EditionType.たいぺん)
}

@Composable
@AppPreviews
private fun Previewたいぺん_en(){
  PreviewScreen("$1", EditionType.たいぺん)
}

@Composable
@AppPreviews
private fun Previewついぺんリサーチ_ja(){
  PreviewScreen("150円", EditionType.ついぺんリサーチ)
}

@Composable
@AppPreviews
private fun Previewついぺんリサーチ_en(){
  PreviewScreen("$1", EditionType.ついぺんリサーチ)
}

@Composable
@AppPreviews
private fun Previewぞーぺん_ja(){
  PreviewScreen("150円", EditionType.ぞーぺん)
}

@Composable
@AppPreviews
private fun Previewぞーぺん_en(){
  PreviewScreen("$1", EditionType.ぞーぺん)
}

@Composable
private fun PreviewScreen(priceText: String, editionType: EditionType) {
  TPComposeUtil.prepareCommonPreviewConfig()
  // Only the two top corners are rounded, like a sheet that rises from the bottom edge.
  val modifier = Modifier
    .fillMaxWidth()
    .background(TPColor.COLOR_WHITE1.toColor, RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
  Box(modifier = modifier) {
    SubscriptionGuideBottomSheetDialogFragmentScreen(
      uiState = SubscriptionGuideBottomSheetUiState(priceText, editionType),
      listener = object: SubscriptionGuideBottomSheetDialogFragmentScreenListener {
        override fun onContinueToTrialButtonClicked() {
          // NOP
        }

        override fun onContinueToTrialButtonLongClicked() {
          // NOP
        }
      },
    )
  }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SubscriptionGuideBottomSheetDialogFragmentScreen(
  uiState: SubscriptionGuideBottomSheetUiState,
  listener: SubscriptionGuideBottomSheetDialogFragmentScreenListener,
) {
  // This full-width modifier is reused for the padded column and for the button, so the button
  // also spans the whole width.
  val modifier = Modifier.fillMaxWidth()

  Column(
    modifier = modifier.padding(16.dp)
  ) {
    Text(
      text = stringResource(id = R.string.subscription_title),
      style = MaterialTheme.typography.h1,
      fontSize = 20.sp,
      fontWeight = FontWeight.Bold,
      color = Theme.currentTheme.systemTextColor.toColor,
    )
    Spacer(Modifier.height(8.dp))
    SubscriptionGuideUtil.NormalText(stringResource(id = R.string.subs_guide_try_7days_for_free))
    Spacer(Modifier.height(8.dp))
    SubscriptionGuideUtil.BoldText(stringResource(id = R.string.subs_guide_subscription_privileges))
    Spacer(Modifier.height(4.dp))
    // The timeline-limit item appears only for the ついぺんリサーチ edition and comes before the shared
    // items drawn by SubsPrivileges1.
    if (uiState.editionType.isついぺんリサーチ()) {
      SubscriptionGuideUtil.SubscriptionPrivilegeItem(
        stringResource(id = R.string.subs_guide_item_timeline_limit),
        stringResource(id = R.string.subs_guide_item_timeline_limit_message),
      )
    }
    SubscriptionGuideUtil.SubsPrivileges1(uiState.editionType)
    // The cloud translation item is added only when isFull() is true; the matching bottom notice
    // below uses the same check.
    if (uiState.editionType.isFull()) {
      SubscriptionGuideUtil.SubscriptionPrivilegeItem(
        stringResource(id = R.string.subs_guide_item_cloud_translation),
        stringResource(id = R.string.subs_guide_item_cloud_translation_message)
      )
    }

    val buttonColors = ButtonDefaults.buttonColors(
      backgroundColor = TPColor.SUBSCRIPTION_BUTTON.toColor,
      contentColor = TPColor.COLOR_WHITE1.toColor
    )

    // A 999.dp corner radius is more than half the button's height, so the clip gives a pill
    // shape.
    val buttonModifier = modifier.clip(RoundedCornerShape(999.dp))

    // Each listener call is wrapped once, so the Button and combinedClickable share the same
    // lambda instances.
    val long = { listener.onContinueToTrialButtonLongClicked() }
    val onClickSelect = { listener.onContinueToTrialButtonClicked() }
    // Button's onClick and combinedClickable's onClick get the same lambda, so a tap reaches
    // onContinueToTrialButtonClicked whichever of them handles it; only combinedClickable adds the
    // long-press path.
    Button(
      onClick = onClickSelect,
      modifier = buttonModifier.combinedClickable(
        onClick = onClickSelect,
        onLongClick = long
      ),
      colors = buttonColors,
    ) {
      // priceText fills the format argument of continue_to_trial, for example "150円" or "$1" in
      // the previews.
      Text(
        text = stringResource(id = R.string.continue_to_trial, uiState.priceText),
        style = MaterialTheme.typography.button,
        color = TPColor.COLOR_WHITE1.toColor,
        textAlign = TextAlign.Center
      )
    }

    // bottom notes
    Spacer(Modifier.height(8.dp))
    // The bottom notice takes the same priceText, so the button and the notice always show the
    // same price.
    SubscriptionGuideUtil.MiniText(stringResource(id = R.string.subs_guide_bottom_notice, uiState.priceText))
    if (uiState.editionType.isFull()) {
      SubscriptionGuideUtil.MiniText(stringResource(id = R.string.subs_guide_bottom_notice_cloud_translation))
    }
  }
}
