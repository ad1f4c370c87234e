/*
 * Drives the compose screen of a PublishActivityBase: hardware keys, the toolbar and options menu,
 * the body editor, the reply and attachment areas, hashtag mode, inserting user names and emoji,
 * the notification permission flow and closing the screen after a post. It reads and changes state
 * held by the activity (publishViewModel, draftPresenter, mMainMenu and views found by id) and
 * hands attachment work to FileAttachUIDelegate. The back key is handled in two steps: onKeyDown
 * only records the press and onKeyUp acts on it. The two result launchers are registered while the
 * object is constructed, so the delegate must be created before the activity reaches STARTED, as
 * registerForActivityResult requires. onCreate prepares billing, and every subscription change it
 * reports is passed on to the banner ad delegate.
 */
package com.fennoria.publish_common.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.EditTextUtil
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.android_shared_api.BillingDelegate
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.save
import com.fennoria.core.util.FontUtil
import com.fennoria.core.util.SharedUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Edition
import com.fennoria.domain.IconSize
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import com.fennoria.publish_common.AfterComposedBannerAdDelegate
import com.fennoria.publish_common.PublishActivityBase
import com.fennoria.publish_common.R
import com.fennoria.publish_common.usecase.FileAttachUIDelegate
import com.fennoria.domain.usecase.AlmeTorDelegate
import com.fennoria.ui_core.setForegroundColorSpan
import com.fennoria.ui_core.util.NotificationPermissionUtil
import com.fennoria.ui_core.util.SharedResourceUtil
import com.fennoria.ui_core.util.SharedResourceUtil2
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SoftKeyboardUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import com.fennoria.public_resource.R as PublicR

/**
 * Holds per-screen UI state (back-key flag, reply and attachment area flags) and gets billing and
 * service helpers from Koin, passing the logger as the parameter for the service provider.
 */
class PublishDelegate(
    private val activity: PublishActivityBase,
    private val logger: MyLogger,
    private val mFileAttachUIDelegate: FileAttachUIDelegate,
    val serviceType: ServiceType,
) : KoinComponent {

    /**
     * Set by onKeyDown for BACK and cleared by onKeyUp, so a back key-up closes the screen only
     * when the matching key-down also reached this delegate.
     */
    private var _lastBackKeyDown = false

    val billingDelegate: BillingDelegate by inject()

    /**
     * Built with the logger as its Koin parameter; in this class it is read only by
     * showFediverseScreenNameSelectDialog, while the emoji picker goes through
     * activity.serviceFunctionProvider.
     */
    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject { parametersOf(logger) }

    /**
     * Created on first access, which is normally onCreate; the post-finish, ad-confirm and
     * settings-return paths reuse the same instance, so subscription state set in onCreate carries
     * over to them.
     */
    val afterComposeBannerAdDelegate: AfterComposedBannerAdDelegate by lazy {
        AfterComposedBannerAdDelegate(activity, logger)
    }

    /**
     * Lists the activities that accept the edit action named in the intent; MATCH_DEFAULT_ONLY
     * keeps only those that declare CATEGORY_DEFAULT, and the list is empty when nothing is
     * installed.
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun queryEditTweetTwiccaPlugins(packageManager: PackageManager): List<ResolveInfo> {

        // Twiccaのエディターアプリを取得する
        val intent = Intent("jp.r246.twicca.ACTION_EDIT_TWEET")
        return packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
    }

    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        val action = event.action
        // Only the key-up of MENU is handled: it opens the overflow item on the activity's menu.
        // When mMainMenu is null nothing opens, but the event is still consumed, and MENU
        // key-downs are left to default handling.
        if (action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
            activity.mMainMenu?.performIdentifierAction(R.id.overflow_options, 0)
            return true
        }
        return false
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consuming the down event keeps the platform's default back handling from closing the
        // screen before onKeyUp can decide.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Backキーは離したときに処理する
            _lastBackKeyDown = true
            return true
        }
        return false
    }

    fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (_lastBackKeyDown) {
                // A screen still in its initial input state closes without asking; otherwise the
                // user picks save, discard or cancel in confirmFinish.
                if (activity.isInitialInputState()) {
                    // 初期入力状態なら即finishする
                    activity.finish()
                } else {
                    confirmFinish()
                }
            }
            // Cleared on every back key-up, including one with no recorded key-down, so the next
            // back key-up needs a fresh press.
            _lastBackKeyDown = false
            return true
        }

        // Ctrl+Enter submits via the view model. A plain Enter, or Enter with other modifiers,
        // returns false so the editor still gets the key.
        if (keyCode == KeyEvent.KEYCODE_ENTER &&
            event.isCtrlPressed) {
            // Ctrl+Enter で投稿する
            logger.dd { "投稿実行[$event]" }

            // キャンセルされたイベントは無視する
            if (event.flags and KeyEvent.FLAG_CANCELED == KeyEvent.FLAG_CANCELED) {
                logger.dd { "キャンセル" }
                return true
            }

            activity.publishViewModel.onCtrlEnter()
            return true
        }

        return false
    }

    private fun confirmFinish() {
        // Positive saves a draft and then finishes; neutral finishes without saving; negative has
        // a null listener, so it only closes the dialog and the screen stays open.
        MyAlertDialog.Builder(activity)
            .setTitle(PublicR.string.publish_finish_confirm_title)
            .setMessage(PublicR.string.publish_finish_save_confirm_message)
            .setPositiveButton(PublicR.string.publish_finish_save) { _, _ ->
                // 下書きに保存して閉じる
                activity.draftPresenter.saveToDraft()
                activity.finish()
            }
            .setNeutralButton(PublicR.string.publish_finish_save_discard) { _, _ ->
                activity.finish()
            }
            .setNegativeButton(PublicR.string.publish_finish_save_cancel, null)
            .show()
    }

    private fun doFinish() {
        // Sets RESULT_OK with an empty intent before finishing. The back-key paths call
        // activity.finish() directly and do not set this result.
        val intent = Intent()
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    fun onPostWorkerStarted(resultMessageTimeoutMillis: Long) {
        // 広告を表示するか、そのまま終了する
        afterComposeBannerAdDelegate.showBannerAdDialogOrFinish(resultMessageTimeoutMillis) {
            doFinish()
        }
    }

    fun showAdConfirmDialog(onComplete: () -> Unit) {
        afterComposeBannerAdDelegate.showBannerAdConfirmDialogIfPrepared(onComplete)
    }

    /**
     * With includeText the remaining count is shown and can be negative: max 140 and length 150
     * give "[-10" plus the unit string and "] ". Without it the current length is shown, and a
     * length of 0 yields "".
     */
    fun getPostContentCountOrRemainCountMessageText(includeText: Boolean, currentBodyTextLength: Int, postContentMaxLength: Int): String {
        return if (includeText) {
            val remainingCount = postContentMaxLength - currentBodyTextLength
            "[" + remainingCount + activity.getString(PublicR.string.publish_chars) + "] "
        } else {
            if (currentBodyTextLength > 0) {
                "[" + currentBodyTextLength + activity.getString(PublicR.string.publish_chars) + "] "
            } else {
                ""
            }
        }
    }

    @Suppress("LocalVariableName")
    fun loadAttachFilesFromExtras(extras: Bundle) {

        // "URI" is checked first, so when both keys are present the list under "URI_LIST" is
        // ignored; a null single URI loads nothing.
        if (extras.containsKey("URI")) {
            // 単一画像URI
            val uri = extras.getParcelable<Uri>("URI")
            if (uri != null) {
                logger.dd { "写真共有=>IntentAccepterForPhoto 経由" }
                // Loading runs in lifecycleScope, so it is cancelled if the activity is destroyed
                // before it completes.
                activity.lifecycleScope.launch {
                    mFileAttachUIDelegate.loadMediaFromUri(arrayOf(uri))
                }
            }
        } else if (extras.containsKey("URI_LIST")) {
            // 複数画像URI
            logger.dd { "複数写真の共有=>IntentAccepterForPhoto 経由" }
            val imageUriList = extras.getParcelableArrayList<Uri>("URI_LIST")
            // Elvis binds tighter than >=, so this reads (size ?: 0) >= 1: a missing or empty list
            // loads nothing.
            if (imageUriList?.size ?: 0 >= 1) {
                // 最大4件まで
                val N = if (imageUriList!!.size <= 4) {
                    imageUriList.size
                } else {
                    4
                }
                val uris = Array(N) { Uri.EMPTY }
                repeat(minOf(imageUriList.size, 4)) {
                    uris[it] = imageUriList[it]
                }
                activity.lifecycleScope.launch {
                    mFileAttachUIDelegate.loadMediaFromUri(uris)
                }
            }
        }
    }

    /**
     * Needs an action bar already in place (setupTopToolbar sets one); the !! throws if
     * supportActionBar is null.
     */
    fun setupActionBarColorAndLogo(account: TPAccount?) {
        val ab = activity.supportActionBar!!
        setActionBarColor(account, ab)

        activity.startLoadActionBarAccountIcon()
    }

    private fun setActionBarColor(
        account: TPAccount?,
        ab: ActionBar
    ) {
        val accountColor = account?.accountColor
        val actionBarBackgroundDrawable = SharedResourceUtil.makeAccountBackgroundDrawable(accountColor)
        ab.setBackgroundDrawable(actionBarBackgroundDrawable)
    }

    /**
     * setSupportActionBar has to run first so that supportActionBar returns this toolbar. The logo
     * is set before the listener lookup because the toolbar adds a logo view only once a logo
     * drawable is set.
     */
    fun setupTopToolbar(toolbar: MaterialToolbar, account: TPAccount?, onClickLogoImageView: () -> Unit) {
        activity.setSupportActionBar(toolbar)

        val ab = activity.supportActionBar!!
        ab.setDisplayHomeAsUpEnabled(true)
        ab.setDisplayShowHomeEnabled(true)
        ab.setLogo(com.fennoria.android_core.R.drawable.ic_blank_36)

        setLogoImageViewClickListener(toolbar, onClickLogoImageView)
        setupActionBarColorAndLogo(account)
    }

    // Toolbar内の最初のImageViewを返す
    private fun getImageView(toolbar: Toolbar): ImageView? {
        // Scans only the toolbar's direct children in index order; subclasses of ImageView also
        // match.
        for (i in 0 until toolbar.childCount) {
            val child = toolbar.getChildAt(i)
            if (child is ImageView) {
                return child
            }
        }
        return null
    }

    private fun getLogoImageView(toolbar: Toolbar): ImageView? {
        return getImageView(toolbar)
    }

    fun setLogoImageViewClickListener(toolbar: MaterialToolbar, onLogoClickTopToolbar: () -> Unit) {
        // When the toolbar has no ImageView child, no listener is attached and
        // onLogoClickTopToolbar is never called.
        getLogoImageView(toolbar)?.setOnClickListener {
            logger.dd { "logoImageView clicked!" }

            onLogoClickTopToolbar()
        }
    }

    /**
     * Order matters: the length limit and counter watcher come before text is set, hashtag mode is
     * applied only when extras supplied no body, and the saved cursor range is restored last,
     * overriding the end-of-text cursor that setDefaultBodyFromExtras leaves.
     */
    fun setupBodyEdit(extras: Bundle?, bodyEditText: EditText) {

        // 最大 10000 文字
        EditTextUtil.setEditMaxLength(bodyEditText, 10000)

        addTextWatcherForTextCounter(bodyEditText) // テキスト変更リスナ＞テキスト数カウンタ更新

        // フォントを設定する
        FontUtil.setAppTypeface(bodyEditText)

        // 編集用フィールドに初期値を設定する（あれば）
        val isExtraBodyUsed = setDefaultBodyFromExtras(bodyEditText, extras)

        // Hashtag mode appends its suffix only to an editor that did not get its text from extras.
        if (!isExtraBodyUsed) {
            // Extraが使われた場合はLiveTweetの付与はしない
            if (TPConfig2.almeTorMode.value) {
                // Live Tweet Mode
                prepareAlmeTorMode(bodyEditText)
            }
        }

        // フォーカスをセット
        bodyEditText.requestFocus()

        // カーソル位置を復元する
        extras?.let {
            val start = it.getInt("INIT_CURSOR_START", -1)
            val end = it.getInt("INIT_CURSOR_END", -1)
            // The range is applied only when both ends are present and ordered: start 3 and end 7
            // select that span, start 5 and end 2 are ignored, and missing keys default to -1 and
            // are ignored.
            if (start >= 0 && end >= 0 && end >= start) {
                bodyEditText.setSelection(start, end)
            }
        }

        setBodyEditFontSize()
    }

    fun setBodyEditFontSize() {
        // Looks the editor up by R.id.body_edit rather than taking it as a parameter; if the
        // layout has no such view, nothing changes.
        activity.findViewById<EditText>(R.id.body_edit)?.let { setEditFontSize(it) }
    }

    /**
     * Returns true only when extras hold a non-empty "BODY"; a null bundle or a missing or empty
     * body leaves the editor as it is and returns false.
     */
    private fun setDefaultBodyFromExtras(bodyEditText: EditText, extras: Bundle?): Boolean {
        if (extras == null) {
            return false
        }

        val bodyText = extras.getString("BODY")
        if (bodyText == null || bodyText.isEmpty()) {
            return false
        }

        bodyEditText.setText(bodyText)

        // カーソルを末尾へ移動
        try {
            // If the editor holds fewer characters than bodyText, for example because of a length
            // limit, setSelection throws; the exception is only logged and the method still
            // returns true.
            bodyEditText.setSelection(bodyText.length)
        } catch (e: IndexOutOfBoundsException) {
            logger.w(e) // through.
        }

        return true
    }

    fun setEditFontSize(editText: EditText) {
        // 基準サイズ18に設定値(%)を掛ける
        var fontSize = 18.0f
        // The setting is a percentage of a base of 18: a value of 120 gives 120 * 18 / 100 = 21.6,
        // and 100 keeps 18. The textSize property takes the value in sp.
        fontSize = TPConfig2.tweetFontSize.value.toFloat() * fontSize / 100
        editText.textSize = fontSize
    }

    fun getReplacedVersionWithModelText(): String? {
        val orgVersion = SharedUtil.makeVersionWithModelText(activity)
        // The edition label depends on whether the monthly pack is subscribed, and it replaces the
        // matching part of the base version text.
        val editionWithPlan = activity.editionDetector.getEditionWithPlan(billingDelegate.subscribedMonthlyPack)
        return SharedUtil2.replaceSubsVersion(editionWithPlan, orgVersion)
    }

    fun prepareMenu(menu: Menu) {
        // findItem must find each id used here, or the chained calls throw; the when over Edition
        // covers every edition, so each one gets an add-link title.
        menu.findItem(R.id.menu_account).setVisible(true)
            .setIcon(TPIcons.switch.toDrawable(activity, sizeDip = IconSize.DEFAULT_DIP))
        val addLinkStringId = when (activity.editionDetector.edition) {
            Edition.FullFree,
            Edition.FullPremium,
            Edition.ついぺんリサーチ -> PublicR.string.menu_add_app_link
            Edition.BluePane -> PublicR.string.menu_add_app_link_bluepane
            Edition.ぞーぺんAndroid,
            Edition.ぞーぺんCMP -> PublicR.string.menu_add_app_link_tortafen
            Edition.たいぺん -> PublicR.string.menu_add_app_link_taipane
        }
        menu.findItem(R.id.menu_add_link).setTitle(addLinkStringId)

        // アクションバーのTweetボタン
        val showTweetButtonOnActionBar = PrefUtil2.current.getBoolean("ShowActionbarTweetButton", false)
        // Hides the action-bar send item unless the preference is on; setSubmitButtonVisibility
        // shows the in-layout button in the opposite case.
        menu.findItem(R.id.menu_tweet).isVisible = showTweetButtonOnActionBar

        // タイトル名称
        val titleId = when (serviceType) {
            ServiceType.Twitter -> PublicR.string.publish_activity_title
            ServiceType.Mastodon -> PublicR.string.toot_button
            ServiceType.Misskey -> PublicR.string.misskey_publish_activity_title
            ServiceType.Taittsuu -> PublicR.string.pane_name_taiitsu
            ServiceType.Bluesky -> PublicR.string.bluesky_post
        }
        menu.findItem(R.id.menu_tweet)
            .setTitle(titleId)
            .setIcon(TPIcons.sendButton.toDrawable(activity, sizeDip = IconSize(28)))
    }

    fun setupReplyAreaToggleButton(replyAreaToggleButton: ImageButton, replyArea: View, initialInReplyToId: Int) {
        // リプライ表示切り替えボタンのイベント登録
        replyAreaToggleButton.setOnClickListener {
            toggleReplayAreaVisibility(replyArea, replyAreaToggleButton, initialInReplyToId)
        }

        // リプライ非表示ボタンのイベント登録
        replyAreaToggleButton.setOnLongClickListener {
            // A long press hides the button only while the reply area is hidden; while it is
            // shown, returning false leaves the long click unhandled.
            if (!mShowReplyArea) {
                // リプライエリア非表示中ならボタン自体を隠す
                replyAreaToggleButton.visibility = View.GONE
                return@setOnLongClickListener true
            }
            false
        }
    }

    // リプライエリア表示/非表示切り替え
    fun toggleReplayAreaVisibility(replyArea: View, replyAreaToggleButton: ImageButton?, initialInReplyToId: Int) {
        // The visibility is taken from the old flag before the flag flips: from true the area
        // becomes GONE and the flag becomes false.
        replyArea.visibility = if (mShowReplyArea) View.GONE else View.VISIBLE
        mShowReplyArea = !mShowReplyArea

        // メニュー再描画リクエスト
        activity.supportInvalidateOptionsMenu()

        updateReplyAreaToggleButtonVisibility(replyAreaToggleButton, initialInReplyToId)
    }

    fun updateReplyAreaToggleButtonVisibility(replyAreaToggleButton: ImageButton?, initialInReplyToId: Int) {
        if (replyAreaToggleButton == null) return
        // A reply id of 1 or more shows the button; 0 or less hides it. The icon shows "less"
        // while the area is shown and "more" while it is hidden, in black on light themes and
        // white otherwise.
        if (initialInReplyToId >= 1) {
            replyAreaToggleButton.visibility = View.VISIBLE
            if (Theme.currentTheme.isLightTheme) {
                replyAreaToggleButton.setImageResource(if (mShowReplyArea) R.drawable.ic_unfold_less_black_24dp else R.drawable.ic_unfold_more_black_24dp)
            } else {
                replyAreaToggleButton.setImageResource(if (mShowReplyArea) R.drawable.ic_unfold_less_white_24dp else R.drawable.ic_unfold_more_white_24dp)
            }
        } else {
            replyAreaToggleButton.visibility = View.GONE
        }
    }

    /**
     * Starts as true (area shown) and is shared by the click, long-click and update methods;
     * nothing here resets it apart from toggling.
     */
    var mShowReplyArea: Boolean = true

    fun fixAllTextViewFallbackLineSpacingOnAndroid9OrLater(view: View) {
        val countFixed = SharedUtil.fixAllTextViewFallbackLineSpacingOnAndroid9OrLater(view)
        logger.dd { "fixed fallbackLineSpacing: $countFixed" }
    }

    /**
     * A single watcher instance; calling addTextWatcherForTextCounter again adds it again, so
     * updateTitle then runs once per registration on each change.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // 文字数カウンタ表示を更新する
            activity.publishViewModel.updateTitle()
        }

        override fun afterTextChanged(s: Editable) {}
    }

    // 文字数カウンタ表示
    fun addTextWatcherForTextCounter(bodyEditText: EditText) {
        bodyEditText.addTextChangedListener(textWatcher)
    }

    /**
     * Below API 33 the method returns at once. Otherwise a granted permission returns; if a
     * rationale is due, a dialog either launches the request or finishes the activity; else the
     * request is launched directly.
     */
    fun ensureNotificationPermission() {

        // Android 13 以降のみ
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            logger.dd { "通知権限: Android 12 以前は通知の確認不要(自動で確認される)" }
            return
        }

        // 権限取得済みかチェックする
        val permissionName = "android.permission.POST_NOTIFICATIONS"
        if (ContextCompat.checkSelfPermission(activity, permissionName) == PackageManager.PERMISSION_GRANTED) {
            // OK
            logger.dd { "通知権限: 許可済み" }
            return
        }

        // 権限リクエスト説明を表示すべきかチェックする
        val shouldShowRequestPermissionRationale = activity.shouldShowRequestPermissionRationale(permissionName)
        if (shouldShowRequestPermissionRationale) {
            logger.dd { "通知権限: 以前に「許可をしない」を選択済み(A)" }

            NotificationPermissionUtil.showNotificationPermissionRationaleDialog(activity, logger,
                {
                    // 権限リクエストする
                    requestPermissionLauncher.launch(permissionName)
                },
                {
                    activity.finish()
                }
            )
        } else {
            logger.dd { "通知権限: 未許可" }

            // 権限リクエストする
            requestPermissionLauncher.launch(permissionName)
        }
    }

    /**
     * Registered while the object is constructed. A grant does nothing more. On a denial, a false
     * rationale flag is read as "don't ask again" and leads to a dialog that opens app settings or
     * finishes the activity; a true flag only shows a toast.
     */
    private val requestPermissionLauncher = activity.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (!isGranted) {
            // 権限取得拒否

            // 「今後も表示しない」でないかチェックする
            if (!activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                // 「今後も表示しない」をONにしたことで拒否された場合
                logger.dd { "通知権限: 権限を永続的に許可しない状態" }

                NotificationPermissionUtil.showNotificationPermissionRationaleDialog(activity, logger,
                    {
                        // 設定画面を開く
                        detailSettingsLauncher.launch(SharedUtil.createApplicationDetailsSettingsOpenIntent(activity))
                    },
                    {
                        activity.finish()
                    }
                )
            } else {
                // 「許可しない」ボタンで選択された場合
                logger.dd { "通知権限: 以前に「許可をしない」を選択済み(B)" }
                Toast.makeText(activity, "通知を受け取るには許可が必要です", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * On return from app settings the whole permission check runs again, so a still-missing
     * permission restarts the dialog flow; the ad delegate also gets the current subscription
     * state, which may have changed meanwhile.
     */
    private val detailSettingsLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        ensureNotificationPermission()
        afterComposeBannerAdDelegate.onSubscribedChanged(billingDelegate.subscribedMonthlyPack)
    }

    fun onCreate() {
        // The billing callback may arrive after this method returns; each report switches the
        // banner ad on or off through the same delegate that onCreate then initializes.
        billingDelegate.prepareBillingClient(activity) { subscribed: Boolean ->
            logger.dd { "subscribed: $subscribed" }

            // 広告表示 / 非表示
            afterComposeBannerAdDelegate.onSubscribedChanged(subscribed)
        }

        // 広告初期化
        afterComposeBannerAdDelegate.onCreate()
    }

    // Live Tweet Mode
    private fun prepareAlmeTorMode(bodyEditText: EditText) {
        // Appends a space and the saved hashtags unless the text already ends with them, then
        // moves the cursor to the start: text "hi" with "#x" becomes "hi #x" with the cursor at 0.
        // A null or empty hashtag leaves the editor unchanged.
        val almeTorDelegate = AlmeTorDelegate()
        val almeTorHashtag = almeTorDelegate.loadHashtags()
        val text = bodyEditText.text.toString()
        if (!almeTorHashtag.isNullOrEmpty() && !text.endsWith(" $almeTorHashtag")) {
            // 補完
            bodyEditText.append(" $almeTorHashtag")
            // カーソルを先頭へ移動
            bodyEditText.setSelection(0, bodyEditText.text.length)
            bodyEditText.setSelection(0)
        }
    }

    fun extractHashtagsForAlmeTorMode(text: String) {
        // Only while hashtag mode is on are the hashtags found in the text stored, so the next
        // prepareAlmeTorMode appends them.
        if (TPConfig2.almeTorMode.value) {
            val almeTorDelegate = AlmeTorDelegate()
            almeTorDelegate.saveHashtags(almeTorDelegate.extractHashtagText(text))
        }
    }

    fun initPictureSelectButtons(quickAttachButton: MaterialButton, attachedImageArea: View) {
        quickAttachButton.setIcon(TPIcons.attach.toDrawable(activity, IconSize(28)))
        quickAttachButton.setOnClickListener {
            // A tap opens the attach menu only while the attachment delegate accepts more files;
            // otherwise it shows a toast.
            if (!mFileAttachUIDelegate.canAttachMoreFile()) {
                Toast.makeText(activity, PublicR.string.publish_cannot_attach_anymore, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            showMediaQuickAction()
        }
        quickAttachButton.setOnLongClickListener {
            // With no files attached the long press is left unhandled (false); otherwise it
            // toggles the preview area.
            if (mFileAttachUIDelegate.attachedFileCount < 1) {
                return@setOnLongClickListener false
            }
            toggleAttachedImageAreaVisibility(attachedImageArea)
            return@setOnLongClickListener true
        }

        // Binds the preview image and its video mark for each slot index to the same per-index
        // menu; an id with no view in the layout is skipped.
        repeat(mFileAttachUIDelegate.mPhotoAttachCountMax) { index ->

            var id = mFileAttachUIDelegate.getPicturePreviewImageViewIdByIndex(index)
            activity.findViewById<ImageView>(id)?.let { imageView ->
                imageView.setOnClickListener { view ->
                    mFileAttachUIDelegate.showMediaClickMenu(view, index)
                }
            }

            id = mFileAttachUIDelegate.getPicturePreviewVideoMarkImageViewId(index)
            activity.findViewById<ImageView>(id)?.let { imageView ->
                imageView.setOnClickListener { view ->
                    mFileAttachUIDelegate.showMediaClickMenu(view, index)
                }
            }
        }
    }

    /**
     * Starts as true; updateAttachedImageAreaVisibility combines it with the attachment count, so
     * it has no visible effect while nothing is attached.
     */
    var mShowAttachedImageArea: Boolean = true

    // 画像添付
    fun showMediaQuickAction() {
        mFileAttachUIDelegate.showMediaQuickAction()
    }

    // Live Tweet Mode ON/OFF切り替え
    fun switchAlmeTorMode(bodyEditText: EditText, quickHashtagButton: MaterialButton) {
        val almeTorDelegate = AlmeTorDelegate()
        val almeTorHashtag = almeTorDelegate.loadHashtags()
        val text = bodyEditText.text.toString()
        if (TPConfig2.almeTorMode.value) {
            // 無効化する
            if (!almeTorHashtag.isNullOrEmpty() && text.endsWith(" $almeTorHashtag")) {
                // Strips exactly the " " + hashtag suffix that prepareAlmeTorMode appends. For a
                // hashtag "#live" (5 chars), text "hello #live" keeps its first 11 - 6 = 5
                // characters, "hello". Text that does not end with that suffix is left as is.
                bodyEditText.setText(text.substring(0, text.length - (almeTorHashtag.length + 1)))
            }
        } else {
            // prepareAlmeTorMode does not read the setting, so appending before the flag flips
            // below gives the same result.
            prepareAlmeTorMode(bodyEditText)
        }
        // 設定値を切り替え、ボタンアイコンを切り替える
        TPConfig2.almeTorMode.value = !TPConfig2.almeTorMode.value
        // Persists the flipped mode right away, so later screens and setupBodyEdit see the new
        // value.
        TPConfig2.save()
        updateHashtagButtonState(quickHashtagButton)
    }

    // ハッシュタグボタンのアイコン更新
    fun updateHashtagButtonState(button: MaterialButton) {
        button.setIcon(
            if (TPConfig2.almeTorMode.value) {
                TPIcons.hashtagAlmeTor.toDrawable(activity, sizeDip = IconSize(28))
            } else {
                TPIcons.hashtag.toDrawable(activity, sizeDip = IconSize(28))
            }
        )
    }

    // 添付画像エリア表示/非表示切り替え
    fun toggleAttachedImageAreaVisibility(attachedImageArea: View) {
        // The flag flips even when nothing is attached, so the area may stay GONE now and appear
        // once a file is added.
        mShowAttachedImageArea = !mShowAttachedImageArea
        updateAttachedImageAreaVisibility(attachedImageArea)

        // メニュー再描画リクエスト
        activity.supportInvalidateOptionsMenu()
    }

    fun updateAttachedImageAreaVisibility(attachedImageArea: View) {
        // Shown only when the flag is on and at least one file is attached: flag on with 0 files
        // gives GONE.
        attachedImageArea.visibility = if (mShowAttachedImageArea && mFileAttachUIDelegate.attachedFileCount >= 1) View.VISIBLE else View.GONE
    }

    // ハッシュタグリストメニュー表示
    fun showHashtagListMenu(bodyEditText: EditText) {

        ShowHashtagListDialogPresenter(activity).show {
            // ハッシュタグ選択時

            // カーソル位置にハッシュタグを追記する
            val currentLocate = bodyEditText.selectionStart
            logger.dd { "showHashtagsMenu: insert[$currentLocate][$it]" }
            val insertedText = StringBuilder().apply {
                // カーソル位置が先頭でなく、直前の文字がスペースでない場合はスペースを補完
                if (currentLocate != 0 && bodyEditText.text[currentLocate - 1] != ' ') {
                    append(" ")
                }
                append("#")
                append(it)
                append(" ")
            }.toString()
            bodyEditText.text.insert(currentLocate, insertedText)
        }
    }

    // Fediverseのユーザー選択ダイアログを表示し、選択したユーザーを挿入する
    fun showFediverseScreenNameSelectDialog(
        bodyEditText: EditText,
        accountIdWIN: AccountIdWIN,
        prefixAtSign: Boolean
    ) {
        val serviceFunctionProvider = this.serviceFunctionProvider
        serviceFunctionProvider.showFediverseUserSelectDialog(
            activity,
            activity.lifecycleScope,
            accountIdWIN
        ) { selectedScreenName, _ ->
            // カーソル位置に選択したユーザーのScreenNameを追記する
            val currentLocate = bodyEditText.selectionStart
            logger.dd { "onSelected: insert[$currentLocate][$selectedScreenName]" }
            // With prefixAtSign, "user1" is inserted as "@user1 "; without it, as "user1 ". The
            // trailing space is always added.
            val insertedText = if (prefixAtSign) "@$selectedScreenName" else "$selectedScreenName"
            bodyEditText.text.insert(currentLocate, "$insertedText ")
        }
    }

    /**
     * Each call adds a new watcher with its own last text and last launch time, so these values
     * are not shared between registrations.
     */
    fun addTextWatcherForAtCompletion(bodyEditText: EditText, execToPromptAutoCompleteSpecialUserInputDialog: () -> Unit) {
        // '@'入力でダイアログを起動する
        bodyEditText.addTextChangedListener(object : TextWatcher {
            var mLastText = ""
            var mLastKickTime = 0L

            override fun beforeTextChanged(
                sequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            @OptIn(ExperimentalTime::class)
            override fun afterTextChanged(editable: Editable) {
                // 前回と文字列が同じ場合は何もしない
                val currentText = editable.toString()
                // Skips callbacks where the text did not change, such as span-only edits.
                if (mLastText == currentText) {
                    return
                }

                val selectionStart = bodyEditText.selectionStart
                val selectionEnd = bodyEditText.selectionEnd
                logger.d { "TextWatcher: afterTextChanged[$currentText], start[$selectionStart], end[$selectionEnd]" }
                // Shrinking text is treated as a deletion: only mLastText is updated, and the
                // dialog never opens on a delete.
                if (currentText.length < mLastText.length) {
                    // 文字列が短くなった場合は無視する
                    logger.d { "TextWatcher: afterTextChanged: 文字削除なので処理不要" }
                    mLastText = currentText
                    return
                }
                // mLastText is updated before the cooldown check, so an '@' typed during the
                // cooldown is not looked at again once the cooldown ends.
                mLastText = currentText

                // 前回起動から一定時間内は起動しない
                val now = Clock.System.now().toEpochMilliseconds()
                val kickIntervalMilliSeconds = 3000L

                // The cooldown is 3000 ms from the last launch: an '@' at 10000 ms opens the
                // dialog, and one at 11500 ms is skipped (1500 < 3000). mLastKickTime starts at 0,
                // so the first '@' always passes this check.
                if (now - mLastKickTime < kickIntervalMilliSeconds) {
                    logger.d { "TextWatcher: afterTextChanged: 前回起動時からN秒以内なので起動しない[${now - mLastKickTime}ms]" }
                    return
                }

                // 選択中の文字列がない（単一選択状態）の場合だけ対応する
                if (selectionStart == selectionEnd) {
                    if (selectionStart >= 1 && currentText.isNotEmpty() && currentText[selectionStart - 1] == '@') {
                        execToPromptAutoCompleteSpecialUserInputDialog()
                        mLastKickTime = now
                    }
                }
            }
        })
    }

    /**
     * テキストボタンの色を返す
     *
     * @param forActionBar アクションバー用かどうか
     * @return TPColor
     */
    fun getTextButtonColor(forActionBar: Boolean): TPColor {
        // Action-bar buttons get blue on light themes and sky blue otherwise; other buttons get
        // the default icon color whatever the theme.
        return if (forActionBar) {
            if (Theme.currentTheme.isLightTheme) {
                TPColor.COLOR_BLUE
            } else {
                TPColor.COLOR_SKYBLUE
            }
        } else {
            TPColor.ICON_DEFAULT_COLOR
        }
    }

    /**
     * The view must exist and be a Button, or the cast throws. The in-layout button and the
     * action-bar send item are shown on opposite settings, and the menu is invalidated so
     * prepareMenu applies the same preference.
     */
    fun setSubmitButtonVisibility() {
        val submitButtonTop = activity.findViewById<View>(R.id.submit_button_top) as Button

        // アクションバーのTweetボタン
        val showTweetButtonOnActionBar = PrefUtil2.current.getBoolean("ShowActionbarTweetButton", false)
        if (showTweetButtonOnActionBar) {
            submitButtonTop.visibility = View.GONE
        } else {
            submitButtonTop.visibility = View.VISIBLE
        }

        // メニュー再描画リクエスト
        activity.supportInvalidateOptionsMenu()
    }

    /**
     * The view with this id must exist in the layout; findViewById's result is used without a null
     * check.
     */
    fun setMushroomButtonVisibility() {
        val mushButtonTop = activity.findViewById<View>(R.id.mush_button_top)

        if (TPConfig2.isShowMushroomButton) {
            mushButtonTop.visibility = View.VISIBLE
        } else {
            mushButtonTop.visibility = View.GONE
        }
    }

    /**
     * The flag sits in the companion object, so the install check runs at most once per process
     * across all delegates; when that check returns true the picker is not opened on that call,
     * and later calls open it directly.
     */
    fun openEmojiPickerOrAppConfirm() {
        if (!sEmojiMushroomConfirmed) {
            sEmojiMushroomConfirmed = true
            if (SharedUtil.showEmojiPickerInstallConfirmDialogIfNotInstalled(activity)) {
                return
            }
        }
        openEmojiPicker()
    }

    // マッシュルームアプリを起動する
    private fun openEmojiPicker() {
        try {
            // Sends an empty "replace_key" and expects the replacement back in the same key; the
            // chooser lets the user pick the app that answers.
            val intent = Intent("com.adamrocker.android.simeji.ACTION_INTERCEPT")
                .putExtra("replace_key", "")
            activity.mushLauncher.launch(Intent.createChooser(intent, null))
        } catch (e: ActivityNotFoundException) {
            // A missing handler shows a long toast; a NullPointerException from the launch is only
            // logged.
            logger.e(e)
            Toast.makeText(
                activity,
                PublicR.string.publish_no_mushroom_app,
                Toast.LENGTH_LONG
            ).show()
        } catch (e: NullPointerException) {
            logger.e(e)
        }
    }

    /**
     * Only RESULT_OK results that carry extras are applied; any other result leaves the text as it
     * is.
     */
    fun onMushLauncherResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val extras = result.data?.extras
            if (extras != null) {
                // 選択範囲を置換する
                val replaceText = extras.getString("replace_key")
                val bodyEdit = activity.findViewById<EditText>(R.id.body_edit)!!
                val selectionStart = bodyEdit.selectionStart
                val selectionEnd = bodyEdit.selectionEnd
                // min/max handle a backward selection: start 8 and end 3 replace the range 3..8;
                // with a bare cursor the text is inserted at it.
                bodyEdit.text.replace(
                    min(selectionStart, selectionEnd),
                    max(selectionStart, selectionEnd),
                    replaceText!!, 0, replaceText.length
                )

                // 少し待ってからソフトキーボードを表示する
                activity.lifecycleScope.launch {
                    // Waits 200 ms before showing the keyboard, in lifecycleScope, so it is
                    // dropped if the activity is destroyed first.
                    delay(200)
                    logger.dd { "showSoftInput" }
                    SoftKeyboardUtil.showSoftKeyboard(activity, bodyEdit)
                }

                // The returning app can ask for the emoji picker to open next, after the
                // replacement above has been applied.
                val callEmojiPicker = extras.getBoolean("call_emoji_picker", false)
                logger.dd { "callEmojiPicker[$callEmojiPicker]" }
                if (callEmojiPicker) {
                    openUnicodeEmojiPicker()
                }
            }
        }
    }

    fun openUnicodeEmojiPicker() {
        // The picked value replaces the current selection, or is inserted at the cursor, ordered
        // with min/max as in onMushLauncherResult; if body_edit is missing the pick is dropped.
        activity.serviceFunctionProvider.pickUnicodeEmoji(activity, activity.accountProvider.mainAccountIdWIN) { pickedValue ->
            logger.dd { "pickedValue[$pickedValue]" }
            val bodyEdit = activity.findViewById<EditText>(R.id.body_edit)
            if (bodyEdit != null) {
                // 選択範囲を選択した絵文字で置換する
                val selectionStart = bodyEdit.selectionStart
                logger.dd { "insert[$selectionStart][$pickedValue]" }
                val selectionEnd = bodyEdit.selectionEnd
                bodyEdit.text.replace(
                    min(selectionStart, selectionEnd),
                    max(selectionStart, selectionEnd),
                    pickedValue!!, 0, pickedValue.length
                )
            }
        }
    }

    fun setTitleTextColor(title: SpannableStringBuilder, subsFeaturesObtained: Boolean, account: TPAccount?) {
        // Subscribers get red title text. Others get a text color picked for their account color,
        // and with no account or no account color the title keeps its color.
        if (!subsFeaturesObtained) {
            val accountColor = account?.accountColor
            if (accountColor != null) {
                val textColor = SharedResourceUtil2.getTextColorOfBackgroundColor(accountColor)
                title.setForegroundColorSpan(TPColor(textColor), 0)
            }
        } else {
            title.setForegroundColorSpan(TPColor.COLOR_RED1, 0)
        }
    }

    /**
     * Holds process-wide state shared by every PublishDelegate.
     */
    companion object {
        // 初回に起動したときのアプリ有無＋インストール確認が終わったかどうか
        private var sEmojiMushroomConfirmed = false
    }
}
