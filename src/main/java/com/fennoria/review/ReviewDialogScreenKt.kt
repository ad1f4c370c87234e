/*
 * Renders the body of a review-request dialog with Compose: a centred column with the app icon, a
 * confirmation message, and a row of cancel and yes buttons. Cancel goes through the view model's
 * dismiss(), which emits a dismiss event. Yes calls the callback the caller passes in and does not
 * touch the model. The preview draws the screen with a fresh view model and a yes handler that
 * does nothing.
 */
package com.fennoria.review

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.systemTextColorOf
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.appIcon
import com.fennoria.core_compose.getPainter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme

@Suppress("FunctionName")
@Preview
@Composable
private fun Preview() {
    // Called before the theme and screen are composed, so the preview has its shared setup in
    // place.
    TPComposeUtil2.prepareCommonPreviewConfig()

    MaterialTheme {
        // The trailing empty lambda is onYesClick, so tapping yes in the preview has no effect.
        ReviewDialogScreen(
            model = ReviewDialogViewModel()
        ) {
        }
    }
}

/**
 * Yes does not go through the model, so any closing or follow-up after yes is up to the caller's
 * onYesClick.
 */
@Composable
internal fun ReviewDialogScreen(
    model: ReviewDialogViewModel,
    onYesClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(TPColor.COLOR_TRANSPARENT.toColor, RectangleShape)
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Image(
            painter = TPIcons2.appIcon.getPainter(),
            contentDescription = null,
            modifier = Modifier.size(96.dp),
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The app name string is passed as the single format argument of review_confirm_message,
        // so the message names the app.
        val text = stringResource(
            id = com.fennoria.public_resource.R.string.review_confirm_message,
            stringResource(id = com.fennoria.android_core.R.string.app_name),
        )
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 8.dp),
            color = Theme.systemTextColorOf(),
            style = MaterialTheme.typography.bodyLarge,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // OK・キャンセルボタン行
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The two buttons have different fixed widths, 140dp and 120dp, with 16dp between
            // them.
            TPComposeUtil2.NormalButton(
                stringResource(id = com.fennoria.public_resource.R.string.common_cancel),
                { model.dismiss() },
                modifier = Modifier.width(140.dp),
            )
            TPComposeUtil2.NormalButton(
                stringResource(id = com.fennoria.public_resource.R.string.common_yes),
                onYesClick,
                modifier = Modifier.width(120.dp),
            )
        }
    }
}
