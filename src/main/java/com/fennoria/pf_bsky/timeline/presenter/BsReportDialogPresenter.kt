/*
 * Drives the report dialog for a Bluesky post or user. The presenter stores a nullable state that
 * names the target; one of two show calls sets it and dismiss clears it. Its composable handler
 * collects that state and, while it is non-null, renders the dialog with the current theme. The
 * dialog keeps the chosen reason and the extra text as its own remembered state and shows a
 * heading and a preview of the target. It hands the reason and text to the caller's onReport and
 * then closes itself, so the actual submission belongs to that callback.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.withColor
import com.fennoria.pf_bsky.generated.resources.*
import jp.quasatro.util.headingTextWithDots
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

/**
 * Bluesky通報ダイアログのプレゼンター（表示制御専用）
 */
class BsReportDialogPresenter {
    
    /**
     * Null means no dialog is shown; each show call replaces any earlier target, so only the last
     * request is shown.
     */
    private val _dialogState = MutableStateFlow<BsReportDialogState?>(null)
    /**
     * Read-only view of the same state for callers outside the presenter; the handler below reads
     * the mutable flow directly.
     */
    val dialogState: StateFlow<BsReportDialogState?> = _dialogState.asStateFlow()
    
    /**
     * 投稿通報ダイアログの表示を依頼
     */
    fun showReportPostDialog(post: FeedDefsFeedViewPost) {
        MyLog.dd("showReportPostDialog: ${post.post.uri}")
        // Only targetPost is set, so the dialog takes the post branch for both the title and the
        // preview.
        _dialogState.value = BsReportDialogState(targetPost = post)
    }
    
    /**
     * ユーザー通報ダイアログの表示を依頼
     */
    fun showReportUserDialog(user: ActorDefsProfileViewBasic) {
        MyLog.dd("showReportUserDialog: @${user.handle}")
        // Only targetUser is set, which selects the user title and the @handle preview.
        _dialogState.value = BsReportDialogState(targetUser = user)
    }
    
    /**
     * ダイアログを閉じる
     */
    fun dismissDialog() {
        _dialogState.value = null
    }
    
    /**
     * Composable内でダイアログの状態を処理
     */
    @Composable
    fun HandleReportDialog(
        onReport: (suspendType: ReportReasonType, reason: String) -> Unit
    ) {
        // The delegated collection re-runs this handler whenever show or dismiss replaces the
        // value.
        val dialogState by _dialogState.collectAsState()
        // The theme is read at composition time and passed down, so the dialog's colours follow
        // whatever theme is current when the handler recomposes.
        val compositionTheme = Theme.currentTheme
        
        dialogState?.let { state ->
            BsReportDialog(
                actor = state.targetUser,
                post = state.targetPost,
                theme = compositionTheme,
                onDismiss = { dismissDialog() },
                onReport = onReport
            )
        }
    }
}

/**
 * Both targets are optional, and the actor is checked before the post. With neither target, the
 * generic title shows and no preview appears. The selection and text survive recomposition through
 * remember, but they start over (SPAM and empty) when the dialog leaves composition and comes
 * back.
 */
@Composable
fun BsReportDialog(
    actor: ActorDefsProfileViewBasic? = null,
    post: FeedDefsFeedViewPost? = null,
    theme: Theme,
    onDismiss: () -> Unit,
    onReport: (ReportReasonType, String) -> Unit,
) {
    // SPAM is preselected, so a report can be sent without touching the radio list.
    var selectedReason by remember { mutableStateOf(ReportReasonType.SPAM) }
    var additionalInfo by remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()

    // Estrai il titolo dal attore o dal post
    val title = when {
        actor != null -> stringResource(Res.string.report_title_user)
        post != null -> stringResource(Res.string.report_title_post)
        else -> stringResource(Res.string.report_title_generic)
    }

    // Estrai il nome dell'attore o il contenuto del post
    val contentDescription = when {
        actor != null -> "@${actor.handle}"
        post != null -> {
            // The preview is the post record's text cut by headingTextWithDots(50). A record that
            // is not a feed post, or has no text, yields an empty string, and that hides the
            // preview box below.
            val postText = post.post.record?.asFeedPost?.text
            postText?.headingTextWithDots(50) ?: ""
        }
        else -> ""
    }

    FennoRiaWideDialog(
        onDismiss,
        {
            FennoRiaTitleRow(
                TPIcons2.Warning.withColor(FuncColor.deleteAction),
                title,
            )
        },
        {
            FennoRiaDialogFooterRow(
                firstText = stringResource(Res.string.report_button_send),
                onFirstClick = {
                    // Con il motivo "altro" serve un testo aggiuntivo
                    if (selectedReason != ReportReasonType.OTHER || additionalInfo.isNotBlank()) {
                        scope.launch {
                            MyLog.dd("報告を送信: reason=${selectedReason.value}, info=$additionalInfo")
                            // onReport runs before onDismiss, so the caller receives the reason
                            // and text first. Dismissing then clears the presenter state, which
                            // removes the dialog.
                            onReport(selectedReason, additionalInfo)
                            onDismiss()
                        }
                    }
                },
                secondText = stringResource(Res.string.report_button_cancel),
                onSecondClick = { onDismiss() },
            )
        },
        false,
        theme,
    ) {
        // weight(1f, true) makes the body fill the height left between the title and the footer,
        // and the vertical scroll keeps the reason list and text field reachable on short screens.
        Column(
            modifier = Modifier
                .weight(1f, true)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // Testo descrittivo
            if (contentDescription.isNotEmpty()) {
                // The border sits between two paddings, so the 16dp bottom gap lies outside the
                // frame and the 8dp padding lies inside it, around the text.
                Text(
                    text = contentDescription,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp)
                        .border(0.5.dp, theme.systemTextColorMild.toColor, RoundedCornerShape(8.dp))
                        .padding(8.dp),
                    style = TextStyle(
                        color = theme.systemTextColorMild.toColor,
                        fontSize = 14.sp,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                    )
                )
            }

            Text(
                text = stringResource(Res.string.report_description),
                modifier = Modifier.padding(bottom = 16.dp),
                style = TextStyle(
                    color = theme.systemTextColor.toColor,
                    fontSize = 14.sp,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                )
            )

            // Seleziona il motivo del report
            Text(
                text = stringResource(Res.string.report_reason_selection),
                modifier = Modifier.padding(bottom = 8.dp),
                style = TextStyle(
                    color = theme.systemTextColor.toColor,
                    fontSize = 14.sp,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                )
            )

            // Lista dei motivi
            ReportReasonType.entries.forEach { reasonType ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { selectedReason = reasonType }
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both the whole row and the radio button set the same reason, so a tap
                    // anywhere on the line selects it; the rows follow the enum's declaration
                    // order.
                    RadioButton(
                        selected = selectedReason == reasonType,
                        onClick = { selectedReason = reasonType },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = theme.systemTextColor.toColor,
                            unselectedColor = theme.systemTextColorMild.toColor,
                        )
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(reasonType.labelRes),
                        style = TextStyle(
                            color = theme.systemTextColor.toColor,
                            fontSize = 14.sp,
                            fontFamily = TPComposeFontProvider.myFontFamily,
                        )
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Etichetta delle informazioni aggiuntive
            Text(
                text = if (selectedReason == ReportReasonType.OTHER)
                    stringResource(Res.string.report_additional_info_required)
                else
                    stringResource(Res.string.report_additional_info),
                modifier = Modifier.padding(bottom = 8.dp),
                style = TextStyle(
                    color = theme.systemTextColor.toColor,
                    fontSize = 14.sp,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                )
            )

            // The field is always editable. Its label above switches to the required wording only
            // while OTHER is selected, which matches the send check in the footer.
            TextField(
                value = additionalInfo,
                onValueChange = { additionalInfo = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp),
                textStyle = TextStyle(
                    color = theme.systemTextColor.toColor,
                    fontSize = 14.sp,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
                placeholder = {
                    Text(
                        text = stringResource(Res.string.report_additional_info_placeholder),
                        style = TextStyle(color = theme.systemTextColorMild.toColor)
                    )
                },
            )

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
