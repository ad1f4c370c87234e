/*
 * Shows a JSON string in a wide dialog, pretty-printing it first when it parses. showJsonDump
 * reformats the text and stores it in dumpJsonState, and Handle, placed in composition, collects
 * that state and shows the dialog only while it is non-null. Both ways of closing clear the state
 * before calling onDismiss, so the dialog stays closed until the next showJsonDump.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class SimpleJsonViewerPresenter {
    /**
     * Null means no dialog is shown; otherwise it holds the already formatted text to display.
     */
    val dumpJsonState = MutableStateFlow<String?>(null)

    @Composable
    fun Handle(onDismiss: () -> Unit, theme: Theme = Theme.currentTheme) {
        val dumpJson by dumpJsonState.collectAsState()
        if (dumpJson != null) {
            FennoRiaWideDialog(
                onDismissRequest = {
                    dumpJsonState.value = null
                    onDismiss()
                },
                { Text("JSON") },
                {
                    // The footer button takes the same path as onDismissRequest, clearing the
                    // state and then notifying the caller.
                    FennoRiaDialogSimpleFooterRow({
                        dumpJsonState.value = null
                        onDismiss()
                    })
                },
                false,
                content = {
                    Text(
                        text = dumpJson ?: "",
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .verticalScroll(rememberScrollState())
                            .fillMaxWidth()
                            .padding(16.dp),
                        textAlign = TextAlign.Start,
                        style = TextStyle(
                            color = theme.bodyTextColor.toColor,
                            fontSize = 12.sp * FontSize.composeFontScale,
                            fontFamily = TPComposeFontProvider.myFontFamily,
                        ),
                    )
                },
            )
        }
    }

    /**
     * Can be called outside composition; assigning the state value is what makes Handle recompose
     * and open the dialog.
     */
    fun showJsonDump(dumpJson: String) {
        // JSON テキストを綺麗に整形する
        val jsonEncoder = Json { prettyPrint = true }
        // For input such as {"a":1} the result spans several lines with "a": 1 indented; input
        // that fails to parse falls back to the raw text, so non-JSON is still shown.
        val formattedJsonString = try {
            val jsonElement = jsonEncoder.parseToJsonElement(dumpJson)
            jsonEncoder.encodeToString(JsonElement.serializer(), jsonElement) // 整形
        } catch (e: Exception) {
            // パースエラーなどになった場合、整形せず表示
            MyLog.ee(e)
            dumpJson
        }
        this.dumpJsonState.value = formattedJsonString
    }
}
