/*
 * Shows the text passed in the "TEXT" extra in an editable field and lets the user act on the part
 * they select: mute it as a word, search for it, or copy it. onCreate applies config and theme,
 * inflates the layout, fills the field and wires the three buttons. Each action reads the current
 * selection through getSelectedText, and an empty selection stops it. Muting validates the text
 * inside lifecycleScope and then asks for confirmation before appending it to MuteConfig and
 * saving. Searching offers a choice between web search and in-app timeline search only when the
 * edition reports Twitter support. binding must be assigned in onCreate before any handler runs.
 */
package com.fennoria.android_main.ui

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.twitterOrXMenuIcon
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.android_main.databinding.ActivityTextSelectorBinding
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.repository.MuteRepository
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.core_tw.presenter.LaunchTwMainActivityPresenter
import com.fennoria.domain.AccountId
import com.fennoria.domain.MuteConfig
import com.fennoria.domain.MuteType
import com.fennoria.domain.Theme
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.util.MuteValidator
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class TextSelectorActivity : AppCompatActivity() {
    val logger = MyLogger("")

    /**
     * Both are resolved lazily through Koin on first access.
     */
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val editionDetector: EditionDetector by inject()

    /**
     * Assigned in onCreate; reading it before then throws.
     */
    private lateinit var binding: ActivityTextSelectorBinding

    /**
     * The check runs in lifecycleScope, so it is cancelled if the activity is destroyed first. An
     * invalid result shows its message only when the message is not empty, and it never opens the
     * dialog.
     */
    private fun muteSelectedText(view: View) {
        val text = getSelectedText()
        if (text.isEmpty()) return
        lifecycleScope.launch {
            val result = MuteValidator.isValid(text, MuteType.Word, true, "")
            logger.dd { result.toString() }
            if (!result.valid) {
                if (result.message.isNotEmpty()) {
                    Toast.makeText(this@TextSelectorActivity, result.message, Toast.LENGTH_SHORT).show()
                }
                return@launch
            }
            confirmMute(this@TextSelectorActivity, text)
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. The callback is empty, so anything the launched screen returns is
     * ignored.
     */
    private val timelineLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    /**
     * An empty selection returns silently, unlike copy, which shows a hint.
     */
    private fun searchSelectedText(view: View) {
        val text = getSelectedText()
        if (text.isEmpty()) {
            return
        }
        if (editionDetector.edition.hasTwitterSupport) {
            selectSearchProvider(text)
        } else {
            startWebSearch(text)
        }
    }

    /**
     * Copy is the only action that closes this screen, and it does so only after a successful
     * copy.
     */
    private fun copySelectedText(view: View) {
        val text = getSelectedText()
        if (text.isEmpty()) {
            Toast.makeText(this, R.string.browser_jb_copy_start_message, Toast.LENGTH_SHORT).show()
            return
        }
        TkUtil.setTextToClipboard(this, text)
        Toast.makeText(this, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Returns the text between the cursor bounds, which is empty when the selection is only a
     * cursor. The bounds are ordered before calling subSequence, which requires start ≤ end, so a
     * backward selection also works.
     */
    private fun getSelectedText(): String {
        val editText = binding.text
        val selectionStart = editText.selectionStart
        val selectionEnd = editText.selectionEnd
        // For example, a selection dragged from 7 back to 2 reads as start 7 and end 2, and it
        // becomes subSequence(2, 7).
        val selectedText = editText.text.subSequence(minOf(selectionStart, selectionEnd), maxOf(selectionStart, selectionEnd))
        logger.dd { "[$selectionStart, $selectionEnd] [$selectedText]" }
        return selectedText.toString()
    }

    private fun startWebSearch(text: String) {
        val intent = Intent(Intent.ACTION_WEB_SEARCH).apply{ putExtra(SearchManager.QUERY, text) }
        startActivity(intent)
    }

    private fun showSearchInTimeline(text: String) {
        // A new presenter is built for each search on the default account, and the same launcher
        // fills both launcher parameters.
        val presenter = LaunchTwMainActivityPresenter(
            this,
            AccountId.DEFAULT,
            logger,
            timelineLauncher,
            timelineLauncher,
        )
        presenter.showSearch(text, null)
    }

    /**
     * Cancel closes the dialog without searching.
     */
    private fun selectSearchProvider(text: String) {
        val builder = createIconAlertDialogBuilderFromIconProvider()
        builder.addMenu(MenuIcon(TPIcons.search), "Web Search") {
            startWebSearch(text)
        }
        builder.addMenu(TPIcons.twitterOrXMenuIcon(resources), "X(ex-Twitter)") {
            showSearchInTimeline(text)
        }
        builder.setNegativeButton(R.string.common_cancel)
        builder.show()
    }

    /**
     * The word is appended first so that the following saveAndReload works on a config that
     * already includes it.
     */
    private fun addMuteWord(context: Context, word: String) {
        // ミュート語に追加（保存＆リロード）
        MuteConfig.append(MuteType.Word, word)
        MuteRepository.instance.saveAndReload()

        Toast.makeText(context, R.string.mute_word_added, Toast.LENGTH_SHORT).show()
    }

    /**
     * The selected text is shown below the prompt, and only OK adds it; cancel changes nothing.
     */
    fun confirmMute(context: Context, text: String) {
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        builder.setMessage(getString(R.string.confirm_to_add_mute_word) + "\n\n" + text)
        builder.setPositiveButton(R.string.common_ok) {
            addMuteWord(context, text)
        }
        builder.setNegativeButton(R.string.common_cancel)
        builder.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Config and theme are applied before the layout is inflated, because a theme set after
        // setContentView does not style views that already exist.
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.WithToolbar)

        SharedUtil.setRequestedOrientation(this)

        binding = ActivityTextSelectorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EdgeToEdgeUtil.optimizeImePadding(binding.root)
        // The system bar icons follow whether the current theme is light.
        EdgeToEdgeUtil.setSystemBarsAppearanceIfAndroid15OrLater(this, Theme.currentTheme.isLightTheme)

        // intent: TEXT にテキストが入る
        val intent = intent
        // With no "TEXT" extra, setText receives null and the field stays empty; focus is
        // requested so a selection can be made right away.
        if (intent != null) {
            val text = intent.getStringExtra("TEXT")
            binding.text.setText(text)
            binding.text.requestFocus()
        }

        binding.muteButton.setOnClickListener {
            muteSelectedText(it)
        }
        binding.searchButton.setOnClickListener {
            searchSelectedText(it)
        }
        binding.copyButton.setOnClickListener {
            copySelectedText(it)
        }
    }
}
