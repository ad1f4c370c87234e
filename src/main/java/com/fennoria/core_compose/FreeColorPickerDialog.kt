/*
 * Shows a color-picking dialog where the user changes a color with an HSV wheel, a brightness
 * slider or a typed hex code, compares it with the starting color and confirms or cancels. The
 * main dialog holds the chosen color as state and shares one picker controller between the wheel,
 * the slider and the hex-input flow, so a typed code also moves the wheel. Tapping the new-color
 * preview opens a nested hex dialog, whose submitted value flows back into that state. Private
 * helpers convert between TPColor and "#RRGGBB" text and pack a Compose Color into an ARGB Int.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.github.skydoves.colorpicker.compose.BrightnessSlider
import com.github.skydoves.colorpicker.compose.HsvColorPicker
import com.github.skydoves.colorpicker.compose.rememberColorPickerController
import com.fennoria.core_compose.generated.resources.*
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource

/**
 * 色選択ダイアログ
 *
 * カラーホイールと16進数入力で色を選択できる UI を提供します。
 */
@Composable
fun FreeColorPickerDialog(
    title: String,
    initialColor: TPColor,
    onConfirm: (TPColor) -> Unit,
    onCancel: () -> Unit,
    defaultColor: TPColor? = null,
    onReset: (() -> Unit)? = null
) {
    // The one controller drives both the wheel and the brightness slider, so each follows the
    // other's changes and any selectByColor call.
    val controller = rememberColorPickerController()
    // Remembered without a key, so only the first initialColor seeds it. After that it is
    // overwritten by each wheel change or hex submission, and OK reports it.
    var selectedColor by remember { mutableStateOf(initialColor) }
    var showHexInput by remember { mutableStateOf(false) }

    // The hex dialog is composed alongside the main dialog while the flag is set. Both submit and
    // dismiss clear the flag, which removes it.
    if (showHexInput) {
        HexCodeInputDialog(
            color = selectedColor,
            onColorSubmit = { newColor ->
                selectedColor = newColor
                // 入力された色をカラーホイールにも反映する
                controller.selectByColor(Color(newColor.value), false)
                showHexInput = false
            },
            onDismiss = { showHexInput = false }
        )
    }

    // onCancel is handed to the wide dialog as well as bound to the Cancel button. The OK path
    // below also calls it to close the dialog.
    FennoRiaWideDialog(onCancel, false) {
        Column(modifier = Modifier.padding(16.dp)) {
            // タイトル
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 16.dp),
                style = MaterialTheme.typography.titleMedium
            )

            // カラーホイール（グラデーション）
            HsvColorPicker(
                modifier = Modifier.fillMaxWidth().height(200.dp),
                controller = controller,
                onColorChanged = { envelope ->
                    selectedColor = TPColor(envelope.color.toArgb())
                },
                initialColor = Color(initialColor.value)
            )

            // The wheel above converts each color it reports into a TPColor with the local toArgb,
            // so dragging keeps selectedColor in step with the preview row.
            Spacer(modifier = Modifier.height(16.dp))

            // 明度スライダー
            BrightnessSlider(
                modifier = Modifier.fillMaxWidth().height(32.dp),
                controller = controller,
                initialColor = Color(initialColor.value)
            )

            // The slider gets the same initialColor as the wheel, so the two start from the same
            // color.
            Spacer(modifier = Modifier.height(16.dp))

            // プレビュー行
            ColorPreviewRow(
                oldColor = initialColor,
                newColor = selectedColor,
                onColorPreviewClick = { showHexInput = true }
            )

            // The preview row compares the fixed initialColor with the live selectedColor. Tapping
            // the right-hand side sets showHexInput.
            Spacer(modifier = Modifier.height(16.dp))

            HorizontalDivider(color = Theme.currentTheme.listDividerColor.toColor)

            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // デフォルト/リセットボタン
                if (onReset != null && defaultColor != null) {
                    // Shown only when both onReset and defaultColor are given. The swatch shows
                    // defaultColor, and pressing calls onReset without changing selectedColor
                    // here.
                    TPComposeUtil2.DialogFlatButton(
                        stringResource(Res.string.default_value),
                        onReset,
                        icon = {
                            Box(
                                modifier = Modifier
                                    .size(24.dp)
                                    .background(Color(defaultColor.value), RoundedCornerShape(4.dp))
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                    )
                }

                // The weighted spacer takes up the free width, pushing the Cancel/OK column to the
                // right edge whether or not the reset button is present.
                Spacer(modifier = Modifier.weight(1f))

                // OK/キャンセルボタン
                Column(horizontalAlignment = Alignment.End) {
                    TPComposeUtil2.DialogFlatButton(stringResource(Res.string.cancel), onCancel)
                    TPComposeUtil2.DialogFlatButton(
                        stringResource(Res.string.ok),
                        {
                            // Passes the latest selectedColor, which may come from the wheel, the
                            // slider or a hex submission.
                            onConfirm(selectedColor)
                            // Closes the dialog after confirming; onCancel is the only close
                            // callback this composable receives.
                            onCancel()
                        }
                    )
                }
            }
        }
    }
}

/**
 * 色プレビュー行 Composable
 */
@Composable
private fun ColorPreviewRow(
    oldColor: TPColor,
    newColor: TPColor,
    onColorPreviewClick: () -> Unit
) {
    // Two equally weighted columns with an arrow between them: the old color on the left and the
    // tappable new color on the right.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 変更前の色
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(Res.string.theme_color_before),
                color = Theme.currentTheme.systemTextColorMild.toColor,
                style = MaterialTheme.typography.bodySmall
            )
            // The old swatch gets a thin divider-colored border; the new one gets a thicker
            // primary-colored border.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .background(Color(oldColor.value), RoundedCornerShape(8.dp))
                    .border(1.dp, Theme.currentTheme.listDividerColor.toColor, RoundedCornerShape(8.dp))
            )
            Text(
                text = colorToHexString(oldColor),
                color = Theme.currentTheme.systemTextColor.toColor,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // A purely decorative arrow with no content description.
        TPComposeUtil2.IconByTPIcon2(
            TPIcons2.ArrowForward,
            null,
            Modifier.size(24.dp),
            Theme.currentTheme.systemTextColorMild.toColor
        )

        // 変更後の色（タップで16進数入力）
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onColorPreviewClick),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(Res.string.theme_color_current),
                color = Theme.currentTheme.systemTextColorMild.toColor,
                style = MaterialTheme.typography.bodySmall
            )
            // Recomposes with every selectedColor change, so it tracks the wheel live.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .background(Color(newColor.value), RoundedCornerShape(8.dp))
                    .border(2.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(8.dp))
            )
            // The hex text uses the theme's URL color and a pencil emoji to mark it as tappable.
            Text(
                text = "${colorToHexString(newColor)} \u270f\ufe0f",
                color = Theme.currentTheme.urlColor.toColor,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * 16進数入力ダイアログ
 */
@Composable
private fun HexCodeInputDialog(
    color: TPColor,
    onColorSubmit: (TPColor) -> Unit,
    onDismiss: () -> Unit
) {
    // Seeded once from the color at the moment the dialog opens, e.g. "#00A0FF". isError starts
    // false because that seed is always valid.
    var hexText by remember { mutableStateOf(colorToHexString(color)) }
    var isError by remember { mutableStateOf(false) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    val parsed = parseHexColor(hexText)
                    if (parsed != null) {
                        // Nothing happens when parsing fails, so the dialog stays open with the
                        // text unchanged.
                        onColorSubmit(parsed)
                    }
                },
                enabled = !isError && hexText.isNotEmpty()
            ) {
                Text(text = stringResource(Res.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(Res.string.cancel))
            }
        },
        // タイトル
        title = {
            Text(text = stringResource(Res.string.theme_color_hex_code_title))
        },
        text = {
            Column {
                // 入力フィールド
                OutlinedTextField(
                    value = hexText,
                    onValueChange = { newText ->
                        hexText = newText
                        isError = !isValidHexColor(newText)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(text = "#RRGGBB") },
                    isError = isError,
                    singleLine = true
                )

                // isError is recomputed on every keystroke by isValidHexColor, so the message
                // appears and disappears as the user types.
                if (isError) {
                    Text(
                        text = stringResource(Res.string.theme_color_hex_code_invalid_format),
                        modifier = Modifier.padding(top = 4.dp),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                // 入力中の色のプレビュー
                if (!isError && hexText.isNotEmpty()) {
                    // Parsed again on each recomposition. Text that passed isValidHexColor is six
                    // hex digits, which parseHexColor accepts.
                    val previewColor = parseHexColor(hexText)
                    if (previewColor != null) {
                        Row(
                            modifier = Modifier.padding(top = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(Res.string.theme_color_preview),
                                style = MaterialTheme.typography.bodySmall
                            )
                            Box(
                                modifier = Modifier
                                    .size(32.dp)
                                    .background(Color(previewColor.value), RoundedCornerShape(4.dp))
                                    .border(1.dp, Theme.currentTheme.listDividerColor.toColor, RoundedCornerShape(4.dp))
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * TPColor を16進数文字列に変換
 */
private fun colorToHexString(color: TPColor): String {
    // Masks off the alpha byte so only RGB is shown, e.g. 0xFF00A0FF becomes 0x00A0FF.
    val value = color.value and 0xFFFFFF
    // Pads to six digits because toString drops leading zeros: 0x00A0FF gives "A0FF", which
    // becomes "00A0FF".
    val hex = value.toString(16).uppercase().padStart(6, '0')
    return "#$hex"
}

/**
 * Returns an opaque TPColor for six hex digits, with or without a leading "#", and null otherwise.
 */
private fun parseHexColor(hexString: String): TPColor? {
    // Text that is not valid hex makes toLong throw NumberFormatException, which is caught, so
    // null is returned.
    try {
        val hex = hexString.removePrefix("#").uppercase()
        // Other lengths fall through to null, including 8-digit ARGB text.
        if (hex.length == 6) {
            // ORing in 0xFF000000 forces full alpha, e.g. "1A2B3C" gives 0xFF1A2B3C. toInt then
            // keeps those 32 bits, so the Int is negative.
            val value = (hex.toLong(16) or 0xFF000000L).toInt()
            return TPColor(value)
        }
    } catch (e: Exception) {
        // 無視
    }
    return null
}

private fun isValidHexColor(hexString: String): Boolean {
    val hex = hexString.removePrefix("#").uppercase()
    // Upper-casing first means lowercase input such as "#a0b1c2" is accepted, and the "#" prefix
    // is optional.
    return hex.length == 6 && hex.all { it in '0'..'9' || it in 'A'..'F' }
}

/**
 * Packs Compose's 0–1 float channels into one ARGB Int, the same layout TPColor stores. Each
 * channel is scaled by 255 and truncated, e.g. alpha 1.0 becomes 255 shifted into the top byte,
 * and red 0.5 becomes 127.
 */
private fun Color.toArgb(): Int {
    return ((alpha * 255).toInt() shl 24) or
            ((red * 255).toInt() shl 16) or
            ((green * 255).toInt() shl 8) or
            (blue * 255).toInt()
}
