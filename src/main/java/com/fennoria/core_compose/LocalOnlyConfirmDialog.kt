/*
 * Renders a confirmation dialog with fixed Japanese text that explains what enabling a local-only
 * mode changes and which limits the app then applies, and lets the user allow or cancel. Allow
 * calls onConfirm, while both the cancel button and a dismiss request call onDismiss, so callers
 * cannot tell a cancel from an outside dismissal. The title slot is empty and all the explanation
 * sits in the body.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.allow
import resources.cancel

@Composable
fun LocalOnlyConfirmDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {

    // The positional false is the fourth parameter of FennoRiaWideDialog, passed after the named
    // arguments and before the trailing content lambda.
    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        title = {},
        footerContent = {
            FennoRiaDialogFooterRow(
                positiveButtonText = stringResource(Res.string.allow),
                onPositiveButtonClick = onConfirm,
                negativeButtonText = stringResource(Res.string.cancel),
                onNegativeButtonClick = onDismiss,
            )
        },
        false,
    ) {

        // SelectionContainer lets the user select and copy the explanatory text.
        SelectionContainer {

            Column {

                // The spacers put 8 dp between the numbered items and 16 dp before and between the
                // longer paragraphs.
                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = "1. 匿名アクセス（？）\nこの機能が有効時は新しいAPIを確認する為に、匿名アカウントでアクセスします。",
                )
                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = "2. アクセス先ホストの追加\nこの機能が有効時は「bsky.app」以外の新しい2ホストにもアクセスします。",
                )
                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = "3. キャッシュサイズの変更\nこの機能が有効時は、より多くのデータをキャッシュします。",
                )
                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = "4. ログ出力ON\nこの機能が有効時は、デバッグビルドではデータがログに残ります。",
                )
                Spacer(modifier = Modifier.height(16.dp))

                // $TP and $PRODUCT_NAME are interpolated into the text. The literal has an empty
                // line before its closing quotes, so after trimIndent drops the first and last
                // blank lines, the text still ends with a line break.
                Text(
                    text = """
                        これらの動作がプライバシー情報・セキュリティ上の懸念になります。
                        Blueskyや他のサービスへの影響を含め、問題を起こす可能性があります。

                        利用は、ベータ版$TP（＝$PRODUCT_NAME）アプリでの検証・開発用途のみ可能です。どうしても情報を取得したい場合は、$PRODUCT_NAMEアプリではなく、Blueskyの公式アプリを利用する方が、情報の真偽を含めて安全性が高い状態で実施可能です。

                        """.trimIndent()
                )
                Spacer(modifier = Modifier.height(16.dp))

                // Here the last text line runs straight into the closing indentation, so
                // trimIndent leaves no trailing line break.
                Text(
                    text = """
                        内部調査および開発・ステージング・禁止データの解析用の機能ですが、$TPはプラットフォーム仕様や言語設定に基づいてフィルタリングを実施します。これは調査・開発専用であり、推奨されません。まだすべて補完しきれてはいませんが、BlueskyもしくはMisskey/Mastodonの言語ラベル指定や、再配信元着信設定などを考慮しています。
                        仮にこのフラグでフィルタリングを回避して入手したデータを、何らかの手段で$TPおよび本アプリ以外に転送・保存したりする行為は、プラットフォームの利用規約違反になる場合があります。

                        $TPアプリはこれに対し、開発・デバッグ用途に限り最小限の制限をかけます。
                        - 外部アプリへのロングプレスでの共有ができなくなります。
                        - 日時表示で、パーセント2桁を超えるミリ秒の表示をカットします。
                        - 表示している個数に対して100%以上の個数を表示する場合があります。

                        つまり、データをそのまま保存・公開・再配布ができなくする緩い制限を設け、予期しない情報流出や転送のリスクを最小限に抑えます。
                        """.trimIndent()
                )
            }
        }
    }
}
