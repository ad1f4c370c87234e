/*
 * Fetches TOKIMEKI poll data for a post's poll URL and draws it as a bordered, clickable card
 * under a header. BsTokimekiPollArea turns pollUrl into an at-URI, builds an API URL with the
 * viewer's account id, downloads the JSON on the IO dispatcher and decodes it into
 * TokimekiPollData. Three state values keyed on pollUrl choose between a spinner, an error line or
 * the poll body. PollContent draws one text row and one bar per option, then a footer with the
 * vote total and end time.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.MastodonDateParser2
import com.fennoria.core.util.TPDownloadUtil2
import com.fennoria.core_bsky.util.TokimekiPollUtil
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.poll.PollBarChart
import com.fennoria.core_compose.poll.PollFooter
import com.fennoria.core_compose.poll.PollItemTextRow
import com.fennoria.core_compose.toColor
import com.fennoria.domain.AccountId
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_bsky.TokimekiPollData
import jp.quasatro.util.MyLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.toStdlibInstant
import kotlinx.serialization.json.Json

/**
 * BS クライアント用 TOKIMEKI Poll 表示コンポーザブル
 *
 * APIから取得したJSONデータをパースして棒グラフで表示する。
 *
 * タップ時は onPollUrlClick コールバックを呼び出す。
 */
@Composable
fun BsTokimekiPollArea(
    pollUrl: String,
    myAccountId: AccountId,
    scale: Float,
    theme: Theme,
    onPollUrlClick: (String) -> Unit,
) {
    // Keying remember on pollUrl discards the old values when the URL changes, so a new poll
    // starts loading with no data and no error.
    var pollData by remember(pollUrl) { mutableStateOf<TokimekiPollData?>(null) }
    var isLoading by remember(pollUrl) { mutableStateOf(true) }
    var isError by remember(pollUrl) { mutableStateOf(false) }

    // Compose cancels and restarts this coroutine when pollUrl changes, so each URL is fetched
    // once per composition.
    LaunchedEffect(pollUrl) {
        isLoading = true
        isError = false
        try {
            // 1. pollUrl から atUri を抽出
            val util = TokimekiPollUtil
            val atUri = util.extractAtUri(pollUrl)
            // This early return skips the final isLoading = false, so it must be cleared here;
            // otherwise the spinner would stay forever.
            if (atUri == null) {
                MyLog.ee("BsPollArea: extractAtUri failed for $pollUrl")
                isError = true
                isLoading = false
                return@LaunchedEffect
            }

            // 2. API URL を構築
            val apiUrl = util.buildApiUrl(atUri, myAccountId.rawValue)
            MyLog.dd("BsPollArea: apiUrl=$apiUrl")

            // 3. APIから取得
            val jsonString = withContext(Dispatchers.IO) {
                // The download runs on Dispatchers.IO, and the result resumes in the effect's
                // coroutine, which writes the state values.
                TPDownloadUtil2.downloadString(apiUrl)
            }
            // take(200) logs only the first 200 characters and is skipped when the response is
            // null.
            MyLog.dd("BsPollArea: json=${jsonString?.take(200)}")

            // 4. パースして表示
            if (jsonString != null) {
                // With ignoreUnknownKeys, extra response fields do not fail decoding; a malformed
                // body still throws and is handled by the catch below.
                val json = Json {
                    ignoreUnknownKeys = true
                }
                pollData = json.decodeFromString(
                    TokimekiPollData.serializer(),
                    jsonString
                )
            } else {
                isError = true
            }
        } catch (e: Exception) {
            // Errors from the download or the decode both land here; pollData keeps its earlier
            // value, which is null for a fresh key.
            MyLog.ee("BsPollArea: error=${e.message}", e)
            isError = true
        }
        // This runs after a decode, a null response or a caught exception; only the at-URI failure
        // path returns before it.
        isLoading = false
    }

    // clip comes before clickable so the ripple stays inside the rounded corners, and taps call
    // back with pollUrl even while loading or after an error.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clip(RoundedCornerShape(4.dp))
            .clickable { onPollUrlClick(pollUrl) }
            .border(1.dp, Color(0xFFAAAAAA), RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
    ) {
        // ヘッダー行
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon scales with scale; for example, scale 1.5 makes it 24dp.
            Icon(
                painter = TPIcons2.Poll.icon.painter,
                contentDescription = null,
                modifier = Modifier.size((16 * scale).dp),
                tint = theme.urlColor.toColor,
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = "TOKIMEKI Poll",
                style = TextStyle(
                    color = theme.urlColor.toColor,
                    fontSize = (12 * scale).sp,
                ),
            )
        }

        // 投票本体
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = theme.urlColor.toColor,
                    strokeWidth = 2.dp,
                )
            }
        } else if (isError) {
            Text(
                text = "Failed to load poll",
                modifier = Modifier.padding(vertical = 4.dp),
                style = TextStyle(
                    color = theme.dateTextColor.toColor,
                    fontSize = (11 * scale).sp,
                ),
            )
        } else if (pollData != null) {
            // The copy is needed because a delegated var cannot be smart-cast; the null check on
            // the branch above makes !! hold here.
            val data = pollData!!
            val myVote = pollData!!.myVote
            PollContent(data, myVote, scale, theme)
        }
    }
}

/**
 * 投票内容表示コンポーザブル
 */
@Composable
private fun PollContent(
    data: TokimekiPollData,
    myVote: Int?,
    scale: Float,
    theme: Theme,
) {
    val options = data.options
    val totalVotes = data.totalVotes
    // maxCount is the largest option count and 0 when there are no options. For counts 3, 5 and 2
    // it is 5; totalVotes comes from the data and is not summed here.
    val maxCount = options.maxOfOrNull { it.count } ?: 0

    // 各選択肢表示（テキスト + バーチャート）
    options.forEach { option ->
        val optionText = option.text
        val optionCount = option.count
        Column {
            val optionIndex = option.index
            // The highlight matches myVote against option.index, not the list position; a null
            // myVote selects no option.
            val isSelected = myVote != null && myVote == optionIndex

            PollItemTextRow(
                isSelected,
                AnnotatedString(optionText),
                scale,
                theme,
            )

            PollBarChart(
                optionCount,
                maxCount,
                totalVotes,
                scale,
                theme,
                Modifier.padding(bottom = 2.dp),
            )
        }
    }

    // フッター（終了状態・終了時刻）
    val endTimestamp = MastodonDateParser2.parseInstant(data.poll.endsAt)?.toStdlibInstant()
    PollFooter(
        totalVotes,
        data.isEnded,
        endTimestamp,
        scale,
        theme,
    )
}
