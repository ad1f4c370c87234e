/*
 * Builds a collapsible search panel in Compose: a text field with a search button, and a row of
 * optional icons and buttons whose visibility is set by Boolean flags. The search text lives in a
 * MutableStateFlow owned by the caller. A remembered TextFieldValue holds the same text together
 * with its cursor. SearchArea copies outside text changes into that value, and the quote toggle
 * writes both so the cursor it sets is kept. Focus requests arrive through a SharedFlow that the
 * text row collects, and clearing the field stashes the old text so one tap can restore it.
 */
package com.fennoria.core_compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.generated.resources.*
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.UnitEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import org.jetbrains.compose.resources.stringResource

/**
 * ラベル付きの「自分のタイツーのみ」チェックボックス
 */
@Composable
private fun OnlyMyTaiitsuCheckWithLabel(checked: MutableStateFlow<Boolean>, theme: Theme) {
    // The state is read from the flow, and every change from the box or its label is written back
    // to the same flow, so the caller sees it without a callback.
    val isChecked by checked.collectAsState()
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Checked and unchecked both use the theme's date text colour, so the state shows only
        // through the check mark.
        Checkbox(
            checked = isChecked,
            onCheckedChange = { checked.value = it },
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp).size(20.dp),
            colors = CheckboxDefaults.colors(
                checkedColor = theme.dateTextColor.toColor,
                uncheckedColor = theme.dateTextColor.toColor,
            ),
        )
        // ラベルのタップでもチェックを切り替える
        Text(
            text = stringResource(Res.string.only_my_taiitsu),
            modifier = Modifier
                .clickable(interactionSource = null, indication = null) { checked.value = !isChecked }
                .weight(1f)
                .padding(start = 0.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = theme.bodyTextColor.toColor,
                fontSize = 12.sp,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )
    }
}

/**
 * Renders four SearchArea setups stacked in framed, labelled boxes. Only the first starts
 * collapsed, because its last Boolean flag, which seeds the expanded state, is false.
 */
@Preview
@Composable
private fun Preview() {
    /**
     * 簡易ラベル付きプレビューBox
     */
    @Composable
    fun PreviewBox(
        label: String,
        content: @Composable () -> Unit,
    ) {
        // Puts the label above a thin grey frame that holds the content, with small gaps above and
        // below.
        Column(Modifier.fillMaxWidth().padding(4.dp)) {
            Text(label)
            Spacer(modifier = Modifier.size(4.dp))
            Box(
                modifier = Modifier.fillMaxWidth().border(0.5.dp, Color.Gray, RectangleShape).padding(4.dp)
            ) {
                content()
            }
            Spacer(modifier = Modifier.size(4.dp))
        }
    }

    // Runs before any preview content is composed.
    TPComposeUtil2.prepareCommonPreviewConfig()

    Column(Modifier.fillMaxWidth().padding(8.dp)) {
        // All six flags are false and no checkbox flow is given, so only the expand arrow is
        // shown.
        PreviewBox("閉じた状態") {
            SearchArea(
                MutableStateFlow(""), null,
                false, false, false, false, false, false,
                MutableSharedFlow(), {}, {},
            )
        }
        // Passes a checkbox flow, so the checkbox appears along with the quote toggle and the
        // search-config button.
        PreviewBox("タイツー用") {
            SearchArea(
                MutableStateFlow(""), MutableStateFlow(false),
                true, true, false, false, true, true,
                MutableSharedFlow(), {}, {},
            )
        }
        // Shows the quote toggle, the hashtag and user icons and the text-config button, but no
        // checkbox or search-config button.
        PreviewBox("Bluesky 用") {
            SearchArea(
                MutableStateFlow(""), null,
                false, true, true, true, false, true,
                MutableSharedFlow(), {}, {},
            )
        }
        // Same as the previous box, but with the user icon hidden.
        PreviewBox("Mastodon 用") {
            SearchArea(
                MutableStateFlow(""), null,
                false, true, true, false, false, true,
                MutableSharedFlow(), {}, {},
            )
        }
    }
}

/**
 * In the code the flags map to controls as follows. showHashtag shows the quote toggle.
 * showAccount shows the hashtag icon, which calls onHashtagClick. showPrimary shows the user icon,
 * which calls onAccountClick. showQuote shows the search-config button, which calls onQuoteClick.
 * showSecondary shows the text-config button, which calls onPrimaryClick. showTertiary only sets
 * whether the panel starts expanded, because remember ignores later values. A non-null checked
 * flow adds the checkbox.
 */
@Composable
fun SearchArea(
    searchText: MutableStateFlow<String>,
    checked: MutableStateFlow<Boolean>?,
    showQuote: Boolean,
    showHashtag: Boolean,
    showAccount: Boolean,
    showPrimary: Boolean,
    showSecondary: Boolean,
    showTertiary: Boolean,
    requestFocusEvent: SharedFlow<UnitEvent>,
    onClickSearch: (String) -> Unit,
    onTextChanged: (String) -> Unit,
    onQuoteClick: () -> Unit = {},
    onHashtagClick: () -> Unit = {},
    onAccountClick: () -> Unit = {},
    onPrimaryClick: () -> Unit = {},
) {
    val theme = Theme.currentTheme
    // Recomposes whenever the flow changes, whether from typing, clearing, restoring, the quote
    // toggle or the caller.
    val text by searchText.collectAsState()
    // 検索オプション欄の開閉状態
    val expanded = remember { mutableStateOf(showTertiary) }
    // Seeded once from the current text. After that it changes only through the effect below, the
    // quote toggle, or the text field it is passed to.
    val textFieldValue = remember { mutableStateOf(TextFieldValue(text = text)) }

    // 外部でテキストが変更されたら入力欄に反映する(カーソルは末尾)
    LaunchedEffect(text) {
        println("テキスト変更検出: $text, textFieldValue=[${textFieldValue.value.text}, ${textFieldValue.value.selection}]")
        // Skips the reset when the field already holds this text. As a result, a cursor placed by
        // the quote toggle, which writes both values before this effect runs, is not moved to the
        // end. If the caller sets "xyz", the value becomes "xyz" with the cursor at 3.
        if (text != textFieldValue.value.text) {
            textFieldValue.value = TextFieldValue(
                text = text,
                selection = TextRange(text.length, text.length),
            )
        }
    }

    Column {
        // The input row sits above the control row and is shown only while expanded. Collapsing
        // removes it from composition, so its stashed text and focus collector start fresh when it
        // returns.
        AnimatedVisibility(visible = expanded.value) {
            SearchTextButtonRow(
                requestFocusEvent,
                searchText,
                textFieldValue,
                onTextChanged,
                theme,
                onClickSearch
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 4.dp, top = 2.dp, bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 展開状態で表示アイコンを変える
            SearchAreaIconButton(
                icons = if (expanded.value) TPIcons2.ArrowDropUp else TPIcons2.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier,
            ) {
                // One tap shows or hides both the input row and the option controls.
                expanded.value = !expanded.value
            }

            // RowScope 版ではなく通常の AnimatedVisibility を使う
            androidx.compose.animation.AnimatedVisibility(
                visible = expanded.value,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // weight(1f) gives this row the width left after the arrow icon, and the weighted
                // Spacer inside pushes the config buttons to the right edge.
                Row(
                    modifier = Modifier.weight(1f).padding(top = 4.dp, end = 4.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null flow means no checkbox is drawn.
                    if (checked != null) {
                        OnlyMyTaiitsuCheckWithLabel(checked, theme)
                    }

                    if (showHashtag) {
                        SearchAreaIconButton(
                            icons = TPIcons2.Quote,
                            contentDescription = "ダブルクォートの付け外し",
                            modifier = Modifier.padding(start = 2.dp),
                            iconModifier = Modifier.padding(4.dp),
                        ) {
                            // Rewrites the shared text and cursor directly; onTextChanged is not
                            // called for this change.
                            toggleQuotesAndAdjustCursor(textFieldValue, searchText)
                        }
                    }

                    if (showAccount) {
                        SearchAreaIconButton(
                            icons = TPIcons2.Hashtag,
                            contentDescription = stringResource(Res.string.hashtag),
                            modifier = Modifier.padding(start = 2.dp),
                            iconModifier = Modifier.padding(4.dp),
                        ) {
                            onHashtagClick()
                        }
                    }

                    if (showPrimary) {
                        SearchAreaIconButton(
                            icons = TPIcons2.UserAccountPerson,
                            contentDescription = stringResource(Res.string.user),
                            modifier = Modifier.padding(start = 2.dp),
                            iconModifier = Modifier.padding(2.dp),
                        ) {
                            onAccountClick()
                        }
                    }

                    // Takes up the free space between the icon group on the left and the config
                    // buttons on the right.
                    Spacer(Modifier.weight(1f))

                    if (showQuote) {
                        SearchConfigButton(stringResource(Res.string.search_config), onQuoteClick, theme)
                    }

                    // Since text is collected state, the enabled flag is worked out again on each
                    // change. The button turns disabled as soon as the field is emptied.
                    if (showSecondary) {
                        Spacer(Modifier.size(4.dp))
                        // テキストが空のときは押せない
                        SearchConfigButton(
                            stringResource(Res.string.search_config_for_text),
                            onPrimaryClick,
                            theme,
                            text.isNotEmpty()
                        )
                    }
                }
            }
        }
    }
}


/**
 * クリック可能なアイコン。
 * アイコンは [icons] で変えられる。
 *
 * @param icons アイコン
 * @param onClick クリックされた際の処理
 */
@Composable
fun SearchAreaIconButton(
    icons: TPIcons2,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The caller's modifier comes before clipping, so its padding sits outside the 8 dp rounded
    // tap area. iconModifier comes after the fixed 24 dp size, so its padding shrinks the drawn
    // icon rather than the button. With 4 dp the icon is 16 dp; with 2 dp it is 20 dp.
    Icon(
        painter = icons.painter,
        contentDescription = contentDescription, // アクセシビリティ用の説明
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick() }
            .padding(4.dp)
            .size(24.dp)
            .then(iconModifier),
        tint = TPColor.iconTintColor,
    )
}

/**
 * 検索実行ボタン
 */
@Composable
private fun SearchButton(label: String, theme: Theme, onClick: () -> Unit) {
    // The 36 dp height includes the 4 dp outer padding, which leaves a 28 dp button. Its 22 dp
    // horizontal content padding sets the width around the label.
    Button(
        onClick = { onClick() },
        modifier = Modifier.height(36.dp).padding(4.dp),
        shape = RoundedCornerShape(8.dp),
        colors = TPComposeUtil2.buttonColors3(theme.isLightTheme),
        contentPadding = PaddingValues(horizontal = 22.dp, vertical = 0.dp),
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 2.dp, vertical = 2.dp),
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 12.sp,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )
    }
}

/**
 * 検索オプション欄の小さいボタン
 */
@Composable
private fun SearchConfigButton(label: String, onClick: () -> Unit, theme: Theme, enabled: Boolean = true) {
    // Fixed 28 dp height with no vertical content padding. While enabled is false, Button ignores
    // taps.
    Button(
        onClick = onClick,
        modifier = Modifier.padding(0.dp).height(28.dp),
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = TPComposeUtil2.buttonColors3(theme.isLightTheme),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
    ) {
        Text(
            text = label,
            modifier = Modifier,
            style = TextStyle(
                fontSize = 10.sp,
                fontFamily = TPComposeFontProvider.myFontFamily,
                textAlign = TextAlign.Center,
            ),
        )
    }
}

/**
 * 検索テキストの入力欄と検索ボタンの行
 */
@Composable
private fun SearchTextButtonRow(
    requestFocusToSearchAreaEvent: SharedFlow<UnitEvent>,
    text: MutableStateFlow<String>,
    textFieldValue: MutableState<TextFieldValue>,
    onTextChanged: (String) -> Unit,
    theme: Theme,
    onClickSearch: (String) -> Unit,
) {
    // クリアボタンで退避したテキスト(空でなければ復元ボタンを表示する)
    var lastText by remember { mutableStateOf("") }

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Remembered so that the same instance stays attached to the text field below across
        // recompositions.
        val focusRequester = remember { FocusRequester() }

        // フォーカス要求を collect したら requestFocus を呼ぶ
        LaunchedEffect(requestFocusToSearchAreaEvent) {
            // Collects for as long as this row is composed, and restarts only if a different flow
            // object is passed. Events emitted while the row is collapsed have no collector here.
            requestFocusToSearchAreaEvent.collect {
                println("SearchArea: requestFocus")
                focusRequester.requestFocus()
            }
        }

        // Typing writes the new text to the flow, calls onTextChanged and empties the stash, which
        // turns the restore icon back into the clear icon. Done sends the flow value to
        // onClickSearch.
        TPComposeUtil2.CustomTextFieldForSearch(
            textFieldValue,
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = {
                    println("onDone: ${text.value}")
                    onClickSearch(text.value)
                }
            ),
            placeholder = {
                Text(
                    text = stringResource(Res.string.search_hint),
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                    ),
                )
            },
            trailingIcon = {
                if (lastText.isEmpty()) {
                    // クリア: 現在のテキストを退避して空にする
                    Icon(
                        painter = TPIcons2.Close.painter,
                        contentDescription = "×",
                        modifier = Modifier
                            .clickable {
                                // Stashes the current text before clearing, and a non-empty stash
                                // switches the trailing icon to restore. For example, "cat" is
                                // stashed and the field empties. Clearing a field that is already
                                // empty stashes an empty text, so the clear icon stays.
                                lastText = text.value
                                // The SearchArea effect then sees the empty text and empties the
                                // field value as well.
                                text.value = ""
                                // Listeners are told of the cleared value here, and restore below
                                // tells them of the restored value.
                                onTextChanged("")
                            }
                            .size(18.dp),
                        tint = TPColor.iconTintColor,
                    )
                } else {
                    // 復元: 退避したテキストを戻す
                    Icon(
                        painter = TPIcons2.Refresh.painter,
                        contentDescription = "×",
                        modifier = Modifier
                            .clickable {
                                // Puts the stash back into the flow, and the SearchArea effect
                                // then copies it into the field with the cursor at the end.
                                // Emptying the stash afterwards brings the clear icon back.
                                text.value = lastText
                                onTextChanged(lastText)
                                lastText = ""
                            }
                            .size(18.dp),
                        tint = TPColor.iconTintColor,
                    )
                }
            },
            onValueChange = { newText ->
                text.value = newText
                lastText = ""
                onTextChanged(newText)
            },
            modifier = Modifier.weight(1f).padding(0.dp).focusRequester(focusRequester),
            textStyle = TextStyle(
                color = theme.bodyTextColor.toColor,
                fontSize = 16.sp,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
            isLightTheme = theme.isLightTheme,
        )

        SearchButton(stringResource(Res.string.search), theme) {
            println("onClickSearchButton: ${text.value}")
            // Sends the flow value, which typing, clearing and restoring keep equal to the field
            // text.
            onClickSearch(text.value)
        }
    }
}

/**
 * Adds or removes double quotes around the trimmed search text and moves the cursor so it stays
 * next to the same character. It writes the flow first and then the field value, so the SearchArea
 * effect finds them equal and keeps this cursor.
 */
private fun toggleQuotesAndAdjustCursor(
    textFieldValue: MutableState<TextFieldValue>,
    text: MutableStateFlow<String>
) {
    // Leading and trailing whitespace is dropped, so " cat " is checked as "cat". Blank text
    // returns with nothing changed.
    val raw = text.value.trim()
    if (raw.isEmpty()) return

    val selection = textFieldValue.value.selection
    // Only the start of the selection is used, so a selected range collapses to a single cursor.
    val oldCursor = selection.start

    // The length check stops a lone quote, which both starts and ends with a quote, from being
    // treated as wrapped. It is wrapped instead, which gives three quotes.
    val wasQuoted = raw.startsWith("\"") && raw.endsWith("\"") && raw.length >= 2

    val newText: String
    val newCursor: Int

    if (wasQuoted) {
        // dequote: 前後のクォートを削除
        val withoutQuotes = raw.trim('"')
        // trim('"') strips every quote character at each end. For example, "\"cat\"" with the
        // cursor at 3 (before t) becomes "cat" with the cursor at 2, still before t.
        newText = withoutQuotes
        // カーソルは元の位置 - 1（ただし 0 未満にならないよう補正）
        newCursor = (oldCursor - 1).coerceAtLeast(0)
    } else {
        // quote: クォート付与（長さ +2）
        newText = "\"$raw\""
        // One quote goes before the text, so the cursor moves right by one. "cat" with the cursor
        // at 2 becomes "\"cat\"" with the cursor at 3, still before t. A cursor at the end, 3,
        // becomes 4, just before the closing quote.
        newCursor = (oldCursor + 1).coerceAtMost(newText.length)
    }

    text.value = newText
    textFieldValue.value = TextFieldValue(newText, selection = TextRange(newCursor, newCursor))
}
