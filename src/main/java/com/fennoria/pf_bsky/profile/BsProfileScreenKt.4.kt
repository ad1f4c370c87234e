package com.fennoria.pf_bsky.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_bsky.displayNameOrHandle
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.getToColor
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.followed_by
import resources.followed_by_and_one_other
import resources.followed_by_and_others
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsKnownFollowers
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed
import work.socialhub.kbsky.model.com.atproto.label.LabelDefsLabel

@Composable
fun KnownFollowersArea(
    knownFollowers: ActorDefsKnownFollowers?,
    fontSize: Float,
    theme: Theme,
    onClickHandle: (String) -> Unit,
    onFollowersClick: () -> Unit,
) {
    if (knownFollowers == null) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ){
        val kf1 = knownFollowers.followers.getOrNull(0)
        val kf2 = knownFollowers.followers.getOrNull(1)
        val kf3 = knownFollowers.followers.getOrNull(2)
        val kfCount = knownFollowers.count
        val iconSize = 36f
        // Each following icon is offset by a third of the icon width. With 36 as the size the step
        // is 12, so three icons need a box 36 + 12 * 2 = 60 wide.
        val kfSpacing = iconSize / 3
        // Overlapping icons: the box widens by one spacing step per additional follower shown
        Box(
            modifier = Modifier
                    .size((iconSize + kfSpacing * (if (kfCount == 1) 0 else if (kfCount == 2) 1 else 2)).dp, iconSize.dp)
        ) {
            // The third follower is drawn first, shifted two spacing steps right, so it ends up
            // underneath. When fewer followers exist, kf3 is null and the icon is still composed
            // with a null actor.
            KnownFollowerIcon(
                kf3,
                Modifier.padding(start = (kfSpacing * 2).dp),
                onClick = {
                    onClickHandle(kf3?.handle ?: "")
                }
            )
            KnownFollowerIcon(
                kf2,
                Modifier.padding(start = (kfSpacing * 1).dp),
                onClick = {
                    onClickHandle(kf2?.handle ?: "")
                }
            )
            // Drawn last so it sits on top: in a Box later children paint over earlier ones, so
            // the first follower covers the second and third.
            KnownFollowerIcon(
                kf1,
                Modifier.padding(start = (kfSpacing * 0).dp),

                onClick = {
                    onClickHandle(kf1?.handle ?: "")
                }
            )
        }
        // A count of 0 or below falls into the else branch and would report a negative remainder.
        // Only a null knownFollowers skips the area.
        val description = when (kfCount) {
            1 -> stringResource(Res.string.followed_by, kf1?.displayNameOrHandle ?: "")
            2 -> {
                val names = "${kf1?.displayNameOrHandle ?: ""}, ${kf2?.displayNameOrHandle ?: ""}"
                stringResource(Res.string.followed_by, names)
            }
            // Three followers name only the first two and use the "one other" string for the
            // third.
            3 -> {
                val names = "${kf1?.displayNameOrHandle ?: ""}, ${kf2?.displayNameOrHandle ?: ""}"
                stringResource(Res.string.followed_by_and_one_other, names)
            }
            else -> {
                val formatString = Res.string.followed_by_and_others
                val names = "${kf1?.displayNameOrHandle ?: ""}, ${kf2?.displayNameOrHandle ?: ""}"
                // The count includes the two named followers, so only the rest are reported. A
                // count of 7 yields "A, B and 5 others".
                stringResource(formatString, names, (kfCount - 2).toString())
            }
        }
        Text(
            text = description,
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = theme.getToColor(),
                fontSize = 12.sp * fontSize,
                fontFamily = TPComposeFontProvider.myFontFamily
            ),
            modifier = Modifier
                .clickable {
                    println("KnownFollowersArea: onClickFollowers")
                    onFollowersClick()
                }
                .padding(horizontal = 4.dp, vertical = 4.dp),
        )
    }
}

class LabelerDialogData(
    val description: String,
)

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun LabelerRowArea(
    detailed: ActorDefsProfileViewDetailed,
    state: BsProfileViewModel.UiState,
    fontSize: Float,
    theme: Theme,
) {
    /**
     * Only labels whose source is in acceptLabelerDids are shown. A null label list and a fully
     * filtered list are both treated as empty.
     */
    val labels = detailed.labels
        ?.filter { label ->
            label.src in state.acceptLabelerDids
        }
    /**
     * This returns before remember is called, so the number of remembered states changes when
     * labels appear or disappear across recompositions.
     */
    if (labels.isNullOrEmpty()) return
    var dialogData by remember { mutableStateOf<LabelerDialogData?>(null) }
    var showDialog by remember { mutableStateOf(false) }
    val textStyle = TextStyle(
        color = theme.systemTextColor.toColor,
        fontSize = 13.sp * fontSize,
        fontFamily = TPComposeFontProvider.myFontFamily
    )
    /**
     * The dialog is composed on every pass and shown only while showDialog is true. Dismissing it
     * and confirming it both just hide it, and dialogData is kept.
     */
    FennoRiaDialog(show = showDialog,
        title = {
            Text(
                text = dialogData?.description ?: "",
                style = TextStyle(
                    color = theme.systemTextColor.toColor,
                    fontSize = 13.sp * fontSize,
                    fontFamily = TPComposeFontProvider.myFontFamily
                ),
            )
        },
        text = buildAnnotatedString { append(dialogData?.description ?: "") },
        textStyle = textStyle,
        onDismissRequest = { showDialog = false },
        confirmButtonListener = { showDialog = false }
    )
    FlowRow(
        modifier = Modifier
            .padding(vertical = 4.dp),
        verticalArrangement = Arrangement.Center
    ) {
        labels.forEach { label: LabelDefsLabel ->
            Text(
                text = label.val_,
                style = textStyle,
                modifier = Modifier
                    .clickable {
                        // dialogData is set before showDialog, so the dialog reads this label's
                        // value when it opens. Both the title and the body show the same val_
                        // text.
                        dialogData = LabelerDialogData(description = label.val_)
                        showDialog = true
                    }
                    .padding(4.dp),
            )
        }
    }
}
