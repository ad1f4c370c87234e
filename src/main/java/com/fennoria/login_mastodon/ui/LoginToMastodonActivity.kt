/*
 * Screen for choosing a Mastodon instance and starting the browser login for it. onCreate applies
 * config and theme, builds the list adapter, then searches for servers in the background; the
 * results go into the servers field, which the TextWatcher filters against the typed text. Tapping
 * a server or the login button sends the typed name to getRequestToken. That method loads or
 * registers the client info on the IO dispatcher under a progress dialog, builds the OAuth URL,
 * then opens MstOAuthActivity and finishes. A REFRESH_TARGET_INSTANCE_NAME extra runs the same
 * flow right away after removeInstance is called for that name.
 */
package com.fennoria.login_mastodon.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.domain.LocaleConfig
import com.fennoria.login_mastodon.MstInstanceEntry
import com.fennoria.login_mastodon.databinding.ActivityLoginToMastodonBinding
import com.fennoria.login_mastodon.usecase.MastodonServersFetcher
import com.fennoria.mst_core.MstConstants
import com.fennoria.mst_core.MstInstanceInfo
import com.fennoria.shared_api.SharedUtilProvider
import com.fennoria.shared_api.ThemeType
import com.fennoria.shared_core.util.CoroutineUtil
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.OnItemClickListener
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StringUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torvanix.MastodonClient
import torvanix.api.Scope
import torvanix.api.exception.MastodonException
import torvanix.api.method.getApps
import org.koin.android.ext.android.inject

class LoginToMastodonActivity : AppCompatActivity() {

    // view binding (バインディング)
    private lateinit var binding: ActivityLoginToMastodonBinding

    private val sharedUtilProvider: SharedUtilProvider by inject()
    internal val flavorConstants: FlavorConstants by inject()
    private val accountRepository by inject<AccountRepository>()

    /**
     * Full result of the last search that returned a non-empty list. Filtering always reads from
     * here, so a failed or empty search leaves the previous entries in place.
     */
    private val servers = ArrayList<MstInstanceEntry>()

    internal val logger = MyLogger("[MastodonLogin]: ")

    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, LoginToMastodonActivity::class.java)
        }
    }

    /**
     * The coroutine runs on Main and moves only the registration and URL building to IO. A
     * MastodonException becomes a null URL, and other exceptions are not caught in this method.
     */
    private fun getRequestToken(instanceName: String) {
        lifecycleScope.launch(Dispatchers.Main) loading@{
            logger.dd("start: $instanceName")

            // check and remove instance
            val alreadyHasAccount = accountRepository.getAccounts().any {
                it.instanceName.rawValue == instanceName
            }

            // The name match is an exact string comparison with rawValue, so "Mastodon.social" and
            // "mastodon.social" count as different instances. With no match, removeInstance runs
            // before the client info is loaded or registered.
            if (!alreadyHasAccount) {
                logger.ii("該当インスタンスのアカウントがないのでアプリデータを削除する[$instanceName]")
                val removed = MstInstanceRepository(logger).removeInstance(instanceName)
                logger.ii("削除完了 -> removed[$removed]")
            } else {
                logger.ii("該当インスタンスのアカウントがあるのでアプリデータを削除しない[$instanceName]")
            }

            // Declared outside the IO block so the intent below can read it. A non-null URL means
            // it was assigned, because it is set before getOAuthUrl runs.
            var mClientInfo: MstInstanceInfo? = null
            // The block's value becomes oAuthUrl: the getOAuthUrl result when the try succeeds, or
            // null from the catch.
            val oAuthUrl = CoroutineUtil.progressDialog(
                    this@LoginToMastodonActivity,
                    "Loading..."
            ) {withContext(Dispatchers.IO) {
                try {
                    mClientInfo = MstInstanceRepository(logger).loadClientIdSecretFromPreferencesOrRegister(instanceName)

                    logger.ii("registration, clientId[${mClientInfo!!.clientId}][${instanceName}]")

                    val client = MastodonClient.Builder(
                            instanceName,
                            MstConstants.sOkHttpClientBuilder,
                            MstConstants.sGson
                    ).build()

                    val mastodonCallbackUrl = flavorConstants.mastodonCallbackUrl
                    // The callback URL is URL-encoded before it is passed, and the ALL scope is
                    // requested.
                    client.getApps().getOAuthUrl(mClientInfo!!.clientId!!, Scope(Scope.Name.ALL), StringUtil.urlEncodeNN(mastodonCallbackUrl))

                } catch (e: MastodonException) {
                    logger.e(e)
                    null
                }
            }}

            logger.ii("oAuthUrl[$oAuthUrl]")
            // Null here only comes from a caught MastodonException. The user stays on this screen
            // and can retry.
            if (oAuthUrl == null) {
                logger.ww("cannot get oAuthUrl")
                Toast.makeText(
                        this@LoginToMastodonActivity,
                        "cannot get oAuthUrl",
                        Toast.LENGTH_SHORT
                ).show()
                return@loading
            }

            // インスタンス情報を持たせてOAuth画面に遷移する
            startActivity(
                    MstOAuthActivity.createIntent(this@LoginToMastodonActivity, mClientInfo!!, oAuthUrl))
            // Finishing drops this screen from the back stack, so the OAuth activity replaces it.
            finish() // close
        }
    }

    // region: UI
    private var mLastTextEditText : String = ""
    private fun setupViews() {
        binding.instanceName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val instanceName = s.toString()
                logger.dd("TextWatcher: afterTextChanged[$instanceName]")

                // afterTextChanged can fire with text that has not changed. For example, setText
                // can write the same name again from an item tap or a refresh, so this check
                // avoids rebuilding the list.
                if (instanceName == mLastTextEditText) {
                    return // same text
                }

                showServersFilteredByInputUrl(instanceName)

                mLastTextEditText = instanceName
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // The shown list is cleared before the new search starts, so entries from the other mode
        // are not shown while loading. The servers field itself is kept until a non-empty result
        // replaces it.
        binding.sameLanguageOnly.setOnCheckedChangeListener { buttonView, isChecked ->
            groupAdapter.update(listOf())
            startSearchServers()
        }

        binding.loginViaBrowserButton.setOnClickListener {
            startGetRequestToken()
        }
    }

    /**
     * setText triggers the TextWatcher, which filters the list to the tapped name. After that, the
     * token request uses the same name.
     */
    private val onItemClickListener = OnItemClickListener { item, view ->
        if (item is MstServerBindableItem) {
            binding.instanceName.setText(item.entry.name)
            startGetRequestToken()
        }
    }

    /**
     * Matching uses case-sensitive contains on the name or the short description. For example,
     * "social" matches "mastodon.social" but "Social" does not. An empty input lists every server.
     * Item indices count from 0 within the filtered list.
     */
    private fun showServersFilteredByInputUrl(instanceName: String) {
        val list = mutableListOf<MstServerBindableItem>()
        if (instanceName.isEmpty()) {
            servers
                .forEachIndexed { index, entry ->
                    list.add(MstServerBindableItem(index, entry))
                }
        } else {
            servers
                .filter {
                    it.name.contains(instanceName) || (it.info?.short_description?.contains(instanceName) ?: false)
                }
                .forEachIndexed { index, entry ->
                    list.add(MstServerBindableItem(index, entry))
                }
        }
        groupAdapter.update(list)

        // Jumps back to the first row so the best match is visible after each filter.
        val layoutManager = binding.serverList.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(0, 0)
    }
    // endregion

    // region: region: 起動処理
    //------------------------------
    // 起動処理
    //------------------------------
    private fun startGetRequestToken() {
        getRequestToken(binding.instanceName.text.toString())
    }

    /**
     * getRequestToken may call removeInstance again for this name when no stored account uses it.
     */
    private fun startRefreshAccessTokenByInstanceName(instanceName: String) {
        binding.instanceName.setText(instanceName)

        // remove access token
        MstInstanceRepository(logger).removeInstance(instanceName)

        // try login
        startGetRequestToken()
    }

    /**
     * Each call launches its own coroutine. If the checkbox is toggled quickly, the search that
     * finishes last decides the list. The checkbox picks both the query string and the assets file
     * name passed to the fetcher.
     */
    private fun startSearchServers() {
        lifecycleScope.launch(Dispatchers.Main) loading@{
            binding.loadingProgress.visibility = View.VISIBLE

            // 同一言語のみチェックの場合は専用リストを取得する
            val sameLanguageOnly = binding.sameLanguageOnly.isChecked
            logger.dd("sameLanguageOnly[$sameLanguageOnly]")

            val requestQueryParams = if (sameLanguageOnly) {
                // 言語別の場合は言語を付与
                "?count=100&min_users=10&sort_by=users&sort_order=desc&language=${LocaleConfig.currentLang}"
            } else {
                // 全体の場合は言語なし
                "?count=100&min_users=10&sort_by=users&sort_order=desc"
            }
            val assetsFileName = if (sameLanguageOnly) {
                "instances_list_same_language.json"
            } else {
                "instances_list_all.json"
            }
            val fetcher = MastodonServersFetcher(logger)
            val servers = fetcher.searchServers(
                this@LoginToMastodonActivity,
                requestQueryParams,
                assetsFileName
            )
            // Hidden before the result check, so the spinner also goes away when no servers come
            // back.
            binding.loadingProgress.visibility = View.GONE

            // null safety
            if (servers == null || servers.isEmpty()) {
                return@loading
            }

            try {
                logger.dd("servers: ${servers.size}")
                this@LoginToMastodonActivity.servers.clear()
                this@LoginToMastodonActivity.servers.addAll(servers)

                // Reapplies whatever the user has typed so far to the fresh list.
                showServersFilteredByInputUrl(binding.instanceName.text.toString())
            } catch (e: Throwable) {
                logger.ee(e)
            }
        }
    }
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        // Config and theme are set before super.onCreate so the theme is in place when the window
        // and views are created.
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setTheme(this, ThemeType.Default)

        super.onCreate(savedInstanceState)

        binding = ActivityLoginToMastodonBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The listeners use groupAdapter only when they fire, and by then the lines below have
        // assigned it.
        setupViews()

        // bindableItem用のAdapterの生成、ListViewにセット
        groupAdapter = GroupAdapter()
        groupAdapter.setOnItemClickListener(onItemClickListener)
        binding.serverList.layoutManager = LinearLayoutManager(this)
        binding.serverList.adapter = groupAdapter

        // server一覧を取得する（非同期）
        startSearchServers()

        // REFRESH_TARGET_INSTANCE_NAMEがインテントに渡ってくるのでそれをクリアしてから認証フローに入る
        intent.getStringExtra("REFRESH_TARGET_INSTANCE_NAME")?.also {
            // Called after the adapter and the search are set up, so the name it writes into the
            // field is filtered against the list once servers arrive.
            startRefreshAccessTokenByInstanceName(it)
        }
    }
}
