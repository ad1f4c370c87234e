/*
 * Shows the text passed in the launching intent's "TEXT" extra in an editable view, so the user
 * can select part of it and then mute, search for or copy that selection. Each of the three button
 * handlers reads the selection through getSelectedText and stops when it is empty. Muting runs
 * MuteValidator first, then a confirmation dialog that appends the word to MuteConfig and saves
 * through MuteRepository. Searching either starts a web search intent directly or, depending on
 * the edition check, offers a chooser between web search and the Twitter search presenter.
 */
package com.fennoria.main.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.fennoria.core.util.MuteValidator
import com.fennoria.core_tw.presenter.LaunchTwMainActivityPresenter
import com.fennoria.domain.AccountId
import com.fennoria.domain.MuteConfig
import com.fennoria.domain.MuteType
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.main.databinding.ActivityTextSelectorBinding
import com.fennoria.main_usecase_api.EditionDetector
import com.fennoria.public_resource.R
import com.fennoria.shared_api.SharedUtilProvider
import com.fennoria.shared_api.ThemeType
import com.fennoria.shared_core.repository.MuteRepository
import com.fennoria.shared_core.util.SharedUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import org.koin.android.ext.android.inject

class TextSelectorActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTextSelectorBinding
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val editionDetector: EditionDetector by inject()
    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires; any result is ignored.
     */
    private val timelineLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // no op
        }
    private val logger = MyLogger("")

    private fun confirmMute(context: Context, word: String) {
        val builder = createIconAlertDialogBuilderFromIconProvider(context)
        builder.setMessage(getString(R.string.confirm_to_add_mute_word) + "\n\n" + word)
        builder.setPositiveButton(com.fennoria.common.R.string.common_ok) {
            // On OK the word is appended as a Word mute, then saved and reloaded before the toast
            // confirms it; Cancel only closes the dialog.
            MuteConfig.append(MuteType.Word, word)

            MuteRepository.getInstance().saveAndReload()

            Toast.makeText(context, R.string.mute_word_added, Toast.LENGTH_SHORT).show()
        }
        builder.setNegativeButton(com.fennoria.common.R.string.common_cancel)
        builder.show()
    }

    private fun getSelectedText(): String {
        // The selection start can be greater than the end when the user selects backwards, so min
        // and max order them for subSequence; for example start 7 and end 3 give subSequence(3,
        // 7). Equal offsets give an empty string, which every caller treats as no selection.
        val start = minOf(binding.text.selectionStart, binding.text.selectionEnd)
        val end = maxOf(binding.text.selectionStart, binding.text.selectionEnd)
        val str = binding.text.text.subSequence(start, end)
        logger.dd({ "[$start, $end] [$str]" })

        return str.toString()
    }

    private fun selectSearchProvider(word: String) {
        val builder = createIconAlertDialogBuilderFromIconProvider(this)
        builder.addMenu(
            MenuIcon(TPIcons.search),
            "Web Search"
        ) {
            startWebSearch(word)
        }
        builder.addMenu(
            MenuIcon(TPIcons.twitter),
            "Twitter"
        ) {
            // Searches with the default account, passing the same launcher for both launcher
            // parameters.
            LaunchTwMainActivityPresenter(this, AccountId.DEFAULT, logger, timelineLauncher, timelineLauncher).showSearch(word, null)
        }
        builder.setNegativeButton(com.fennoria.common.R.string.common_cancel)
        builder.show()
    }

    private fun startWebSearch(word: String) {
        val intent = Intent(Intent.ACTION_WEB_SEARCH)
        // "query" is the extra key that ACTION_WEB_SEARCH reads the search terms from.
        intent.putExtra("query", word)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.WithToolbar)
        SharedUtil.setRequestedOrientation(this)

        binding = ActivityTextSelectorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing "TEXT" extra gives null, which setText shows as empty text; focus is requested
        // so the user can start selecting right away.
        intent?.let {
            val text = it.getStringExtra("TEXT")
            binding.text.setText(text)
            binding.text.requestFocus()
        }

        binding.muteButton.setOnClickListener {
            val text = getSelectedText()
            if (text.isEmpty()) {
                return@setOnClickListener
            }
            // Validation runs before the confirmation dialog; an invalid result with an empty
            // message is dropped silently, otherwise its message is shown.
            val result = MuteValidator.isValid(this, text, MuteType.Word, true, "")
            logger.dd { result.toString() }
            if (result.valid) {
                confirmMute(this, text)
            } else if (result.message.isNotEmpty()) {
                Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
            }
        }
        binding.searchButton.setOnClickListener {
            val text = getSelectedText()
            if (text.isEmpty()) {
                return@setOnClickListener
            }
            // Editions for which this check holds skip the chooser and go straight to web search.
            if (editionDetector.editionType.isぞーぺん()) {
                startWebSearch(text)
            } else {
                selectSearchProvider(text)
            }
        }
        binding.copyButton.setOnClickListener {
            val text = getSelectedText()
            // Unlike mute and search, copy tells the user to select text first instead of ignoring
            // the tap; after a successful copy the activity finishes.
            if (text.isEmpty()) {
                Toast.makeText(
                    this,
                    R.string.browser_jb_copy_start_message,
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            TkUtil.setTextToClipboard(this, text)
            Toast.makeText(this, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
