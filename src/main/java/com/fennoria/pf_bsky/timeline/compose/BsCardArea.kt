/*
 * Renders the link-card embed of a Bluesky post. BsCardArea stops early when the link-area option
 * is off or the embed has no external link. It sends poll URLs to BsTokimekiPollArea and shows any
 * other link through UniversalCardArea. When a blur option applies to the post's labels, a
 * tappable SensitiveLabel row flips a remembered expand flag, and that flag animates the card in
 * or out.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_bsky.BsSensitiveType
import com.fennoria.core_bsky.toUniversalCard
import com.fennoria.core_bsky.util.TokimekiPollUtil
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.universal_post.UniversalCardArea
import com.fennoria.domain.AccountId
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import res.SensitiveLabelStrings
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalView
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal
import work.socialhub.kbsky.model.com.atproto.label.LabelDefsLabel

@Composable
fun BsCardArea(
    externalView: EmbedExternalView,
    labelList: List<LabelDefsLabel>,
    fontScale: Float,
    config: ComposeUIConfig,
    theme: Theme,
    accountId: AccountId,
    onClickTokimekiPollCallback: (accountId: String?) -> Unit,
    onClickExternalCard: (external: EmbedExternalViewExternal) -> Unit,
) {
    // Checked before anything else, so with the option off neither poll cards nor ordinary link
    // cards are drawn.
    if (!TPConfig2.showLinkArea.value) {
        // オプション設定によりリンク展開をしない
        return
    }

    // Embeds that are not an external link, or that carry no external payload, render nothing.
    val external = externalView.asExternal?.external ?: return

    // ときめき投票カードか
    if (TokimekiPollUtil.isTokimekiPollUrl(external.uri)) {
        // Poll links skip the sensitive-label and blur handling entirely.
        BsTokimekiPollArea(
            external.uri,
            accountId,
            fontScale,
            theme,
            onClickTokimekiPollCallback,
        )
        return
    }

    // A label-derived type is kept only when a blur option applies; otherwise it becomes null,
    // which means no label row and an open card. For example, with blur-all on and no sensitive
    // label, extract returns null, so the result is null and an unlabeled card still opens
    // directly.
    val sensitiveType =
        BsSensitiveType
            .extract(labelList)
            .let {
                if (config.displayAllImagesAsBlurValue ||
                    (config.displaySensitiveImagesAsBlurValue && it != null)
                ) {
                    it
                } else {
                    null
                }
            }

    // Starts collapsed only when a sensitive type is present. Because remember has no key, this
    // initial value stays fixed for the composable's lifetime even if labels or settings change
    // later.
    var expandImage by remember { mutableStateOf(sensitiveType == null) }
    if (sensitiveType != null) {
        // The row shows the current expand state and flips it on each tap.
        SensitiveLabel(
            expandImage,
            { expandImage = !expandImage },
            theme,
            fontScale,
            sensitiveType,
        )
    }

    // Expanding fades in while growing, and collapsing shrinks, then fades. With no sensitive type
    // the flag starts true, so the card is visible from the first frame.
    AnimatedVisibility(
        visible = expandImage,
        enter = fadeIn() + expandVertically(),
        exit = shrinkVertically() + fadeOut(),
    ) {
        // URL taps inside the card go to onClickTokimekiPollCallback, while a tap on the card
        // itself reports the raw external object through onClickExternalCard.
        UniversalCardArea(
            external.toUniversalCard,
            fontScale,
            config,
            theme,
            onClickUrl = onClickTokimekiPollCallback,
        ) {
            onClickExternalCard(external)
        }
    }
}

@Composable
private fun SensitiveLabel(
    expandImage: Boolean,
    onClickSensitiveLabelCallback: () -> Unit,
    theme: Theme,
    fontScale: Float,
    sensitiveType: BsSensitiveType,
) {
    // The body text color is the foreground for the icon and both texts, drawn over the system
    // label background.
    val colorColorBackground = theme.bodyTextColor.toColor

    // The first padding is a margin outside the clickable area. Clip comes before clickable so the
    // touch ripple stays inside the rounded corners, and the last padding spaces the content
    // inside the background.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClickSensitiveLabelCallback() }
            .background(theme.systemLabelBackgroundColor.toColor, RoundedCornerShape(8.dp))
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TPComposeUtil2.IconByTPIcon2(TPIcons2.Info, null, Modifier.padding(4.dp), colorColorBackground)
        // Weight 1 gives the title all leftover width, which pushes the state text to the right
        // end.
        Text(
            text = stringResource(sensitiveType.titleStringId),
            color = colorColorBackground,
            fontSize = 11.sp * fontScale,
            modifier = Modifier.weight(1f).padding(4.dp)
        )
        // The font scales with fontScale, so 11sp at a scale of 1.5 becomes 16.5sp.
        Text(
            text = if (expandImage) {
                stringResource(SensitiveLabelStrings.expandedText.value)
            } else {
                stringResource(SensitiveLabelStrings.collapsedText.value)
            },
            color = colorColorBackground,
            fontSize = 11.sp * fontScale,
            modifier = Modifier.padding(horizontal = 8.dp)
        )
    }
}
