/*
 * Lets the user choose, per Fediverse account, the visibility that new posts start with, and saves
 * the choice. On first composition the dialog loads the saved entries and the non-Twitter accounts
 * off the main thread, showing a progress dialog until both are ready. It then lists each account
 * with its current setting. Tapping a row remembers that account and its entry, then opens a
 * Mastodon or Misskey picker; the Mastodon one offers only what loadAvailableVisibilities finds
 * the instance supports. A confirmed pick goes through updateInitialVisibility, which updates the
 * shared snapshot list and saves the whole list.
 */
package com.fennoria.pf_fediverse.presenter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.repository.InitialVisibilityRepository
import com.fennoria.core.repository.InitialVisibilityRepository.InitialVisibility
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.ProgressDialog
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.account_list.AccountListAccountIcon
import com.fennoria.core_compose.account_list.AccountListItem
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.repository.MstInstanceInfoRepository
import com.fennoria.core_fediverse.ui.MkyVisibilitySelectDialog
import com.fennoria.core_fediverse.ui.MstVisibilitySelectDialog
import com.fennoria.core_fediverse.util.MkyVisibilityUtil2
import com.fennoria.core_fediverse.util.MstVisibilityUtil2
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPIcons2
import com.fennoria.domain_fediverse.MkyVisibilityType
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import resources.Res
import resources.close
import resources.local_only
import torvanix.api.entity.Status

/**
 * Results go into the passed MutableState instead of a return value, keeping the order of
 * MstVisibilityUtil2.getVisibilityExResources(). On any exception the state gets the four standard
 * values instead.
 */
suspend fun loadAvailableVisibilities(
        logger: MyLogger,
        account: TPAccount,
        availableVisibilities: MutableState<List<Status.Visibility>>,
    ) {
        try {
            // Instance info feeds the compat checker; if loading it throws, control jumps to the
            // catch and the fallback list.
            val accountInstance = MstInstanceInfoRepository(logger, account.instanceName).loadAsync(false)
            val instanceCompatChecker = MstInstanceCompatChecker(logger, accountInstance)
            val allAvailableVisibilities = mutableListOf<Status.Visibility>()
            for (visibilityExResource in MstVisibilityUtil2.getVisibilityExResources()) {
                val visibility = visibilityExResource.visibility
                // PublicUnlisted and Personal are added only when the checker reports support, so
                // an instance supporting neither gets only the remaining resource visibilities.
                if (visibility == Status.Visibility.PublicUnlisted) {
                    if (instanceCompatChecker.isVisibilityKmybluePublicUnlistedAvailable()) {
                        allAvailableVisibilities.add(visibility)
                    }
                } else if (visibility == Status.Visibility.Personal) {
                    if (instanceCompatChecker.isVisibilityPersonalAvailable()) {
                        allAvailableVisibilities.add(visibility)
                    }
                } else if (visibility == Status.Visibility.Limited) {
                    // LIMITED は設定画面では扱わない
                } else {
                    allAvailableVisibilities.add(visibility)
                }
            }
            // Assigned once after the loop, so readers never see a half-built list.
            availableVisibilities.value = allAvailableVisibilities
        } catch (e: Exception) {
            logger.ee("Failed to load instance info", e)
            // インスタンス情報が取れない場合は標準の公開範囲のみ
            availableVisibilities.value = listOf(
                Status.Visibility.Public,
                Status.Visibility.Unlisted,
                Status.Visibility.Private,
                Status.Visibility.Direct
            )
        }
    }

// 少し待ってからローディング表示を有効にする
suspend fun showLoadingAfterDelay(showLoading: MutableState<Boolean>) {
    // If the coroutine is cancelled within these 300 ms, the flag stays false and no loader
    // appears.
    delay(300L)
    showLoading.value = true
}


@Composable
fun FediverseInitialVisibilitySettingsDialog(
    onDismiss: () -> Unit,
) {
    val logger = MyLogger("ShowInitialVisibilityDialog")
    val coroutineScope = rememberCoroutineScope()
    // Snapshot list shared with updateInitialVisibility; changing an entry recomposes the matching
    // row.
    val initialVisibilities = remember { mutableStateListOf<InitialVisibility>() }
    var isLoading by remember {
        mutableStateOf<Boolean>(true)
    }
    var accountListItems by remember {
        mutableStateOf(listOf<AccountListItem>())
    }
    var currentTargetAccount by remember {
        mutableStateOf<TPAccount?>(null)
    }
    var currentTargetVisibility by remember {
        mutableStateOf<InitialVisibility?>(null)
    }
    var showVisibilityDialog by remember {
        mutableStateOf(false)
    }
    val accountRepository = koinInject<AccountRepository>()
    val serviceFunctionProvider = koinInject<ServiceFunctionProvider> { parametersOf(logger) }

    // The Unit key runs this load once while the dialog stays in composition.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            // Cleared before refilling so a second run cannot duplicate entries; a null load
            // becomes an empty list.
            initialVisibilities.clear()
            initialVisibilities.addAll(InitialVisibilityRepository.instance.load() ?: emptyList())

            // Sorting by the service enum's ordinal groups accounts of the same service together.
            val accounts = accountRepository.getAccounts()
                .filter { it.serviceType != ServiceType.Twitter }
                .sortedBy { it.serviceType.ordinal }

            accountListItems = accounts.map {
                // Only Mastodon and Misskey accounts get a service logo URL; any other service
                // gets null.
                val icon = when (it.serviceType) {
                    ServiceType.Mastodon -> serviceFunctionProvider.getAccountServiceLogoUrl(it)
                    ServiceType.Misskey -> serviceFunctionProvider.getAccountServiceLogoUrl(it)
                    else -> null
                }
                logger.dd { "account [${it.screenNameWIN} / ${it.accountIdWIN}]" }
                AccountListItem(
                    account = it,
                    accountServiceLogoUrl = icon,
                )
            }

            // Cleared last, so the list replaces the progress dialog only once accounts are built.
            isLoading = false
        }
    }

    if (isLoading) {
        // The empty dismiss callback means the user cannot close the progress dialog while
        // loading.
        ProgressDialog("Loading...", {})
    } else {
        FennoRiaWideDialog(
            onDismiss,
            { Text("Initial Visibility") },
            {
                FennoRiaDialogFooterRow(
                    stringResource(Res.string.close),
                    PaddingValues(horizontal = 32.dp, vertical = 8.dp),
                    onDismiss,
                )
            },
            false,
        ) {
            if (accountListItems.isEmpty()) {
                Text("\u30a2\u30ab\u30a6\u30f3\u30c8\u304c\u3042\u308a\u307e\u305b\u3093")
            } else {
                // weight(1f) works because the content lambda runs in a ColumnScope; it lets the
                // list take the height left over within the dialog.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    items(accountListItems) { item ->
                        val account = item.account
                        // Entries are matched by accountIdWIN; null means nothing is saved yet,
                        // and the row shows the default.
                        val visibility = initialVisibilities.find { it.accountIdWIN == account.accountIdWIN }
                        AccountItem(account, item, visibility) {
                            // The entry is captured along with the account at click time, so the
                            // picker starts from the saved value.
                            currentTargetAccount = account
                            currentTargetVisibility = visibility
                            showVisibilityDialog = true
                        }
                    }
                }
            }
        }

        if (showVisibilityDialog) {
            val targetAccount = currentTargetAccount
            // The picker appears only when the flag is set and a target account exists.
            if (targetAccount != null) {
                when (targetAccount.serviceType) {
                    ServiceType.Mastodon -> {
                        MastodonAccountVisibilityDialog(
                            targetAccount,
                            currentTargetVisibility,
                            onDismiss = { showVisibilityDialog = false },
                            reload = { visibility, localOnly ->
                                coroutineScope.launch {
                                    // Runs in the composition's scope; the picker closes only
                                    // after the list has been updated and saved.
                                    updateInitialVisibility(targetAccount, visibility, localOnly, initialVisibilities)
                                    showVisibilityDialog = false
                                }
                            }
                        )
                    }
                    ServiceType.Misskey -> {
                        // With no saved entry, Misskey starts at Public with local-only off.
                        MkyVisibilitySelectDialog(
                            "@" + targetAccount.screenNameWIN.toAcct,
                            currentTargetVisibility?.initialVisibility ?: MkyVisibilityType.Public.rawValue,
                            currentTargetVisibility?.initialVisibilityLocalOnly ?: false,
                            { visibility, localOnly ->
                                coroutineScope.launch {
                                    updateInitialVisibility(targetAccount, visibility, localOnly, initialVisibilities)
                                    showVisibilityDialog = false
                                }
                            },
                            {
                                showVisibilityDialog = false
                            },
                        )
                    }
                    else -> {
                        // Other services have no picker, so the flag is reset straight away and
                        // nothing is shown.
                        showVisibilityDialog = false
                    }
                }

            }
        }
    }


}

/**
 * Shows one clickable row per account: icon, "@" handle, and the current visibility with its icon
 * and an optional local-only suffix.
 */
@Composable
private fun AccountItem(
    account: TPAccount,
    item: AccountListItem,
    visibility: InitialVisibility?,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AccountListAccountIcon(48.dp, item)
        Spacer(modifier = Modifier.width(8.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = "@" + account.screenNameWIN.toAcct,
                style = MaterialTheme.typography.bodyLarge,
            )
            val icon: TPIcons2?
            val label: String
            val localOnly: Boolean
            when (account.serviceType) {
                ServiceType.Misskey -> {
                    // With no saved entry this falls back to Public; a saved Misskey entry with
                    // local-only set gets " (" plus the local-only string plus ")" after its
                    // label.
                    val type = MkyVisibilityType.fromValue(visibility?.initialVisibility ?: MkyVisibilityType.Public.rawValue)
                    icon = MkyVisibilityUtil2.getVisibilityIcon(type)
                    label = MkyVisibilityUtil2.getVisibilityDisplayName(type)
                    localOnly = visibility?.initialVisibilityLocalOnly ?: false
                }
                ServiceType.Mastodon -> {
                    // Mastodon values are parsed with fromString, and local-only is never shown
                    // for them.
                    val type = Status.Visibility.fromString(visibility?.initialVisibility ?: Status.Visibility.Public.value)
                    icon = MstVisibilityUtil2.getVisibilityIcon(type)
                    label = MstVisibilityUtil2.getVisibilityDisplayName(type)
                    localOnly = false
                }
                else -> {
                    icon = null
                    label = ""
                    localOnly = false
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The spacer is added only together with the icon, so a row without an icon starts
                // its label at the edge.
                if (icon != null) {
                    TPComposeUtil2.IconByTPIcon2(
                        icon,
                        null,
                        Modifier.size(16.dp),
                        MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }
                val localOnlyText = if (localOnly) {
                    " (" + stringResource(Res.string.local_only) + ")"
                } else {
                    ""
                }
                Text(
                    text = label + localOnlyText,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Loads the instance's supported visibilities, keyed on the account, and shows a loader until they
 * arrive. It then shows the Mastodon picker, preselected with the saved value or Public.
 */
@Composable
private fun MastodonAccountVisibilityDialog(
    account: TPAccount,
    visibility: InitialVisibility?,
    onDismiss: () -> Unit,
    reload: (String, Boolean) -> Unit,
) {
    val logger = MyLogger("MastodonAccountVisibilityDialog")
    var availableVisibilities by remember {
        mutableStateOf<List<Status.Visibility>?>(null)
    }

    LaunchedEffect(account) {
        withContext(Dispatchers.IO) {
            // Only the visibilities the account's instance supports are offered.
            val loaded = mutableStateOf<List<Status.Visibility>>(emptyList())
            loadAvailableVisibilities(logger, account, loaded)
            val visibilities = loaded.value
            logger.dd { "available visibilities: $visibilities" }
            // Moving from null to a list switches this dialog from the loader to the picker.
            availableVisibilities = visibilities
        }
    }

    if (availableVisibilities == null) {
        var showLoading by remember {
            mutableStateOf(false)
        }
        LaunchedEffect(Unit) {
            withContext(Dispatchers.IO) {
                showLoading = true
            }
        }
        if (showLoading) {
            // Dismissing the loader calls onDismiss, which closes the whole picker flow.
            ProgressDialog("Loading...", onDismiss)
        }
    } else {
        MstVisibilitySelectDialog(
            "@" + account.screenNameWIN.toAcct,
            visibility?.initialVisibility ?: Status.Visibility.Public.value,
            availableVisibilities,
            true,
            { reload(it, false) },
            onDismiss,
        )
    }
}

/**
 * Replaces the account's entry, or appends one, then saves the entire list. Example: with [A]
 * saved, picking for B gives [A, B]; picking again for A replaces it in place and keeps the order.
 */
private fun updateInitialVisibility(
    account: TPAccount,
    visibility: String,
    localOnly: Boolean,
    initialVisibilities: MutableList<InitialVisibility>
) {
    val index = initialVisibilities.indexOfFirst { it.accountIdWIN == account.accountIdWIN }

    val newItem = InitialVisibility(account.accountIdWIN, visibility, localOnly)
    if (index != -1) {
        initialVisibilities[index] = newItem
    } else {
        initialVisibilities.add(newItem)
    }
    InitialVisibilityRepository.instance.save(initialVisibilities)
}
