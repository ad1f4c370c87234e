/*
 * Draws a full-width header row with an avatar and a title for an optional account. The title and
 * colors come straight from the arguments and the current theme. The avatar's user record is
 * fetched in an effect keyed on the account and kept in remembered state. Setting that state
 * recomposes the row and swaps the app-icon placeholder for the loaded avatar.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.UserWrap
import com.fennoria.shared_core.util.getAccountAliasOrScreenName
import com.fennoria.ui_core.util.SharedResourceUtil2

import coil3.compose.rememberAsyncImagePainter

import jp.quasatro.util.MyLogger

import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
fun FennoRiaAccountTitleRow(
    title: String?,
    account: TPAccount? = null,
) {
    // An explicit title wins over the account's alias or screen name; with neither, the text is an
    // empty string rather than null.
    val titleText = title ?: account?.getAccountAliasOrScreenName() ?: ""
    val provider: ServiceFunctionProvider = koinInject { parametersOf(MyLogger("")) }
    // Keyed on account so that switching accounts drops the previous user instead of showing their
    // avatar until the new load finishes.
    var userWrap: UserWrap? by remember(account) { mutableStateOf(null) }
    // Restarts when account changes, cancelling any load still running; a null account or a
    // service type with no loader leaves userWrap null, so the placeholder stays.
    LaunchedEffect(account) {
        if (account != null) {
            val accountUserLoader = provider.getServiceAccountLoader(account.serviceType)
            if (accountUserLoader != null) {
                userWrap = accountUserLoader.loadAccountUserOrNull(account.accountIdWIN, account.screenNameWIN, null)
            }
        }
    }
    with(TPComposeUtil2) {
        val modifier = Modifier
            .fillMaxWidth()
        // Without an account the gradient is built from the theme's action bar color.
        val backgroundColor = account?.accountColor ?: Theme.currentTheme.actionBarColor.value
        Row(
            modifier = TPComposeUtil.backgroundGradientForAccount(modifier, backgroundColor)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val avatarPainter = userWrap?.let { rememberAsyncImagePainter(it.avatarUrl) }
            // Fall back to the app icon until the account user has been loaded
            val painter = avatarPainter ?: TPIcons2.appIcon.painter
            Image(
                painter, null, Modifier.size(36.dp).clipIfUseRoundedThumbnail())
            Spacer(modifier = Modifier.padding(8.dp))
            // Text color is derived from the same account color as the background so the two
            // contrast; without an account the theme's system text color is used.
            val textColor = account?.accountColor?.let {
                TPColor(SharedResourceUtil2.getTextColorOfBackgroundColor(it))
            } ?: Theme.currentTheme.systemTextColor
            Text(
                text = titleText,
                color = textColor.toColor,
                fontSize = 18.sp,
                textAlign = TextAlign.Start,
            )
        }
    }
}
