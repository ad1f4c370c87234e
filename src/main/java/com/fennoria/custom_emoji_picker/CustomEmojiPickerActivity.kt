/*
 * Hosts the custom emoji picker as a screen of its own and hands the chosen emoji back to the
 * activity that started it. onCreate applies the common app settings and reads the instance name,
 * service type and reaction mode from the intent. It finishes at once with a toast when the
 * instance name is missing or the service is neither Mastodon nor Misskey. Otherwise
 * prepareNewPickerMode puts a ComposeView in the window and asks the presenter to show the picker.
 * The selection callback returns the emoji with RESULT_OK; the dismiss callback only finishes.
 */
package com.fennoria.custom_emoji_picker

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView

import com.fennoria.android_core.util.SharedUtil
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Theme

import jp.quasatro.util.MyLogger

import org.koin.android.ext.android.inject

class CustomEmojiPickerActivity : AppCompatActivity() {

    private val logger = MyLogger("CustomEmojiPicker")
    /**
     * Resolved lazily through Koin on first use, which is the setupApplicationConfig call in
     * onCreate.
     */
    private val sharedUtilProvider: SharedUtilProvider by inject()

    /**
     * Created on first access, which is the setContent lambda or showCustomEmojiPicker, whichever
     * runs first in prepareNewPickerMode.
     */
    private val newPickerPresenter by lazy { CustomEmojiPickerPresenter(logger) }

    /**
     * Called only from onCreate, after the intent has been checked, so instanceName and
     * serviceType are already valid here.
     */
    private fun prepareNewPickerMode(
        instanceName: InstanceName,
        serviceType: ServiceType,
        oneEmojiReactionSelectMode: Boolean
    ) {
        logger.dd { "CMP版カスタム絵文字ピッカー表示" }
        title = ""

        // The ComposeView fills the window and becomes the whole content view; the picker itself
        // is drawn by the presenter's HandleCustomEmojiPickerDialog.
        val composeView = ComposeView(this)
        composeView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        composeView.setContent {
            MaterialTheme(
                colorScheme = Theme.currentTheme.getColorScheme(),
                content = {
                    newPickerPresenter.HandleCustomEmojiPickerDialog()
                }
            )
        }
        setContentView(composeView)

        // The account is always AccountId.DEFAULT on the given instance; the two lambdas are the
        // selection and dismiss callbacks.
        newPickerPresenter.showCustomEmojiPicker(
            AccountIdWIN(AccountId.DEFAULT, instanceName),
            serviceType,
            oneEmojiReactionSelectMode,
            { selectedEmojiString ->
                logger.ii("▼selected: [$selectedEmojiString]")

                // 選択された絵文字を呼び出し元に返す（RESULT_OK）
                val intent = Intent()
                // The full selected string is passed back unchanged under replace_key, next to the
                // code without colons under selected_emoji.
                intent.putExtra("replace_key", selectedEmojiString)
                // ":code:" 形式からコロンを除いたコードを取り出す
                val selectedOneEmojiString = selectedEmojiString
                    .substringAfter(":")
                    .substringBefore(":")
                // For ":blobcat:" this gives "blobcat"; a string with no colon, such as a Unicode
                // emoji, comes through unchanged, because both substring calls return the whole
                // string when the delimiter is missing.
                logger.dd { "selectedOneEmoji: [$selectedOneEmojiString]" }
                intent.putExtra("selected_emoji", selectedOneEmojiString)
                intent.putExtra("call_emoji_picker", false)
                setResult(RESULT_OK, intent)

                finish()
            },
            { finish() }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // アプリ共通設定適用
        sharedUtilProvider.setupApplicationConfig(this, logger)

        SharedUtil.setStatusBarColorAsCurrentThemeColor(window)
        SharedUtil.setRequestedOrientation(this)

        // 起動チェック
        val intent = intent
        logger.ii("[${intent.action}]")
        val instanceNameString = intent.getStringExtra("INSTANCE_NAME")
        val serviceTypeString = intent.getStringExtra("SERVICE_TYPE")
        val oneEmojiReactionSelectMode =
            intent.getBooleanExtra("one_emoji_reaction_select_mode", false)
        // Without an instance name there is no account to load emojis for, so the activity closes
        // before any UI is set up.
        if (instanceNameString == null) {
            Toast.makeText(this, "no instance name", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // fromString can yield null for an unknown or missing string; the null branch below
        // handles that case.
        val serviceType = ServiceType.fromString(serviceTypeString)
        when (serviceType) {
            ServiceType.Mastodon, ServiceType.Misskey -> {
                logger.dd { " service type check: OK" }
                prepareNewPickerMode(
                    InstanceName(instanceNameString),
                    serviceType!!,
                    oneEmojiReactionSelectMode
                )
                return
            }
            ServiceType.Bluesky,
            ServiceType.Taittsuu,
            ServiceType.Twitter,
            null -> {
                Toast.makeText(this, "invalid service type", Toast.LENGTH_SHORT).show()
                finish()
                return
            }
        }
    }
}
