/*
 * Renders the Bluesky sign-in form with Jetpack Compose and hands user input to
 * BlueskyLoginViewModel. BlueskyLoginScreen collects the model's uiState and passes it, the
 * model's listener and its password-focus event flow into LoginContent, which picks the OAuth or
 * Password layout from state.authType. The text fields report their text to the listener from
 * lost-focus callbacks, and both the keyboard Done action and the sign-in button call
 * onLoginButtonClicked. The model therefore holds the form state and this code only reads it,
 * apart from the local password-visibility toggle. The preview functions seed a model through
 * setPreviewData to show idle, error and loading states for each auth type.
 */
package com.fennoria.login_bluesky

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.MySelectableAndClickableText
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.iconTintColor
import com.fennoria.core_compose.toColor
import com.fennoria.domain.BlueskyAccount.AuthType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as UiText
import resources.BLUESKY_LOGIN_BUTTON1
import resources.BLUESKY_LOGIN_BUTTON2
import resources.BLUESKY_LOGIN_TITLE_IDENTIFIER
import resources.DIALOG_LOGIN_ENABLE_2FA
import resources.HINT_USERNAME
import resources.LOGIN_BLUESKY_DESCRIPTION
import resources.LOGIN_BLUESKY_OAUTH_DESCRIPTION
import resources.LOGIN_BLUESKY_TITLE_AUTH_TYPE
import resources.PROMPT_TWITTER_LOGIN_BASIC_AUTHORIZE_FORM2
import resources.P_LOGIN_PASSWORD_BUTTON_TEXT
import resources.TITLE_ENTER_USERNAME
import kotlinx.coroutines.flow.MutableSharedFlow

@Composable
fun BlueskyLoginScreen(
    model: BlueskyLoginViewModel,
    modifier: Modifier = Modifier,
) {
    // Reading redrawCount through a delegated State subscribes this composable, so each new value
    // emitted by model.redrawCount recomposes it even though the value is only printed.
    val redrawCount by model.redrawCount.collectAsState(initial = 0)
    println("BlueskyLoginScreen: $redrawCount")
    // redrawCount の変化で再起動するだけ(処理なし)
    LaunchedEffect(redrawCount) {
    }
    // Every new UiState emitted by the model recomposes LoginContent, and all branching below is
    // driven by this snapshot.
    val uiState: BlueskyLoginViewModel.UiState by model.uiState.collectAsState()
    // LoginContent gets plain values plus the listener and flow rather than the model, so it can
    // be driven by any state source.
    LoginContent(
        state = uiState,
        listener = model.listener,
        requestFocusToPasswordAreaEvent = model.requestFocusToPasswordAreaEvent,
        modifier = modifier,
    )
}

@Preview(showBackground = true)
@Composable
fun BlueskyLoginScreenPreview_OAuth() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    // checkNotNull throws IllegalStateException with this message when no ViewModelStoreOwner is
    // in the composition; otherwise viewModel() returns the instance kept by that owner.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    val model: BlueskyLoginViewModel = viewModel(viewModelStoreOwner = owner)
    // An empty message means ValidationErrorMessageArea renders nothing, so this preview shows the
    // idle OAuth form.
    model.setPreviewData("", previewAuthType = AuthType.OAuth)
    BlueskyLoginScreen(model)
}

@Preview(showBackground = true)
@Composable
fun BlueskyLoginScreenPreview_OAuthError() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    val owner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    val model: BlueskyLoginViewModel = viewModel(viewModelStoreOwner = owner)
    // A non-empty message makes ValidationErrorMessageArea show red text under the form, and the
    // filled user name switches the OAuth button to the BUTTON2 label.
    model.setPreviewData(
        "エラーが発生しました(AuthorizeError: access_denied)",
        previewAuthType = AuthType.OAuth,
        userNameOrMailAddress = "example.bsky.social",
    )
    BlueskyLoginScreen(model)
}

@Preview(showBackground = true)
@Composable
fun BlueskyLoginScreenPreview_OAuthLoading() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    val owner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    val model: BlueskyLoginViewModel = viewModel(viewModelStoreOwner = owner)
    // Same setup as the idle preview but with true passed positionally as the second argument,
    // giving the loading variant in which the spinner replaces the button.
    model.setPreviewData("", true, AuthType.OAuth)
    BlueskyLoginScreen(model)
}

@Preview(showBackground = true)
@Composable
fun BlueskyLoginScreenPreview_Password() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    val owner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    val model: BlueskyLoginViewModel = viewModel(viewModelStoreOwner = owner)
    model.setPreviewData("", previewAuthType = AuthType.Password)
    BlueskyLoginScreen(model)
}

@Preview(showBackground = true)
@Composable
fun BlueskyLoginScreenPreview_PasswordError() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    val owner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    val model: BlueskyLoginViewModel = viewModel(viewModelStoreOwner = owner)
    // With a password set, the Password layout shows both fields filled and the error line beneath
    // them.
    model.setPreviewData(
        "エラーが発生しました(Invalid identifier or password)",
        previewAuthType = AuthType.Password,
        userNameOrMailAddress = "example.bsky.social",
        password = "xxxx-xxxx-xxxx-xxxx",
    )
    BlueskyLoginScreen(model)
}

@Preview(showBackground = true)
@Composable
fun BlueskyLoginScreenPreview_PasswordLoading() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    val owner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    val model: BlueskyLoginViewModel = viewModel(viewModelStoreOwner = owner)
    // Loading variant for the Password layout; unlike OAuth, the identifier and password fields
    // stay visible while the spinner shows.
    model.setPreviewData("", true, AuthType.Password)
    BlueskyLoginScreen(model)
}

/**
 * Two-segment toggle that highlights the current state.authType and asks the listener to change
 * it; the highlight only moves once the model emits a new state.
 */
@Composable
private fun AuthTypeArea(theme: Theme, state: BlueskyLoginViewModel.UiState, listener: BlueskyLoginViewModel.Listener) {
    ItemTitle(theme, stringResource(UiText.LOGIN_BLUESKY_TITLE_AUTH_TYPE))
    // Light themes use a light grey for the selected segment and dark themes a dark grey, so the
    // highlight contrasts with either background; the unselected segment is transparent.
    val backColorSelected = if (theme.isLightTheme()) TPColor.MD_GREY_300.toColor else TPColor.MD_GREY_800.toColor
    val backColorUnselected = TPColor.COLOR_TRANSPARENT.toColor

    // 認証タイプ選択用のボタン
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp)
            .border(0.5.dp, Color(TPColor.COLOR_GRAY.value), RoundedCornerShape(8.dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // OAuth
        Box(
            modifier = Modifier
                .weight(1f)
                .height(64.dp)
                .clip(RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp))
                .background(if (state.authType == AuthType.OAuth) backColorSelected else backColorUnselected)
                .clickable(onClick = { listener.onAuthTypeChanged(AuthType.OAuth) }),
            contentAlignment = Alignment.Center,
        ) {
            // The OAuth label is a literal, while the Password label comes from a string resource;
            // the check mark prefix marks the selected segment.
            val text = (if (state.authType == AuthType.OAuth) "✓ " else "") + "OAuth"
            Text(
                text = text,
                modifier = Modifier,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = theme.bodyTextColor.toColor,
                    fontSize = 14.sp,
                ),
            )
        }

        // 区切り線
        Box(
            modifier = Modifier
                .height(64.dp)
                .width(0.8.dp)
                .background(TPColor.COLOR_GRAY.toColor)
        )

        // Password
        Box(
            modifier = Modifier
                .weight(1f)
                .height(64.dp)
                .clip(RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp))
                .background(if (state.authType == AuthType.Password) backColorSelected else backColorUnselected)
                .clickable(onClick = { listener.onAuthTypeChanged(AuthType.Password) }),
            contentAlignment = Alignment.Center,
        ) {
            // Same selected-marker rule as the OAuth segment: "✓ " only when authType is Password.
            val prefix = if (state.authType == AuthType.Password) "✓ " else ""
            Text(
                text = prefix + stringResource(UiText.P_LOGIN_PASSWORD_BUTTON_TEXT),
                modifier = Modifier,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = theme.bodyTextColor.toColor,
                    fontSize = 14.sp,
                ),
            )
        }
    }
}

/**
 * Explanatory text under or above the form; links in it go to listener.onClickUrl.
 */
@Composable
private fun AuthTypeDescription(theme: Theme, state: BlueskyLoginViewModel.UiState, listener: BlueskyLoginViewModel.Listener) {
    Box(modifier = Modifier.fillMaxWidth().padding(4.dp)) {
        // Password shows the 2FA hint; every other auth type, OAuth included, falls to the OAuth
        // description.
        val text = when (state.authType) {
            AuthType.Password -> stringResource(UiText.DIALOG_LOGIN_ENABLE_2FA)
            else -> stringResource(UiText.LOGIN_BLUESKY_OAUTH_DESCRIPTION)
        }

        MySelectableAndClickableText(
            text = text,
            fontSize = 14.sp,
            lineSpacingMultiplier = TPConfig2.lineSpacingScale,
            theme = theme,
            linkClickCallback = listener::onClickUrl,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        )
    }
}

@Composable
private fun LoadingIndicator() {
    // Shown in place of the sign-in button while a request is in progress; the 32dp padding keeps
    // the spinner clear of the fields.
    Box(modifier = Modifier.padding(32.dp).fillMaxWidth(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.fillMaxWidth())
    }
}

@Composable
fun LoginContent(
    state: BlueskyLoginViewModel.UiState,
    listener: BlueskyLoginViewModel.Listener,
    requestFocusToPasswordAreaEvent: MutableSharedFlow<Unit>,
    modifier: Modifier,
) {
    // Read on each composition, so a theme change takes effect the next time this content
    // recomposes.
    val theme: Theme = Theme.currentTheme
    // verticalScroll keeps the lower fields and button reachable when the keyboard or a small
    // screen leaves too little height.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // 説明文
        DescriptionArea(theme, onClickUrl = { url ->
            println("BlueskyLoginScreen: onClickUrl: $url")
            listener.onClickUrl(url)
        })

        // 認証タイプ選択エリア
        AuthTypeArea(theme, state, listener)

        // Bluesky フォーム
        when (state.authType) {
            // Password layout order is description, identifier field, password field, error, then
            // button or spinner; the fields stay on screen while busy.
            AuthType.Password -> {
                AuthTypeDescription(theme, state, listener)

                // Identifier and password share one bordered box split by a divider so they read
                // as a single form group.
                ItemTitle(theme, stringResource(UiText.BLUESKY_LOGIN_TITLE_IDENTIFIER))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp)
                        .border(0.5.dp, Color(TPColor.COLOR_GRAY.value), RoundedCornerShape(8.dp))
                ) {
                    UserNameOrMailAddressTextField(
                        text = state.userNameOrMailAddress,
                        listener = listener,
                        theme = theme,
                        label = stringResource(UiText.HINT_USERNAME)
                    )
                    Divider(color = TPColor.COLOR_GRAY.toColor, thickness = 0.5.dp)
                    PasswordTextField(theme, state.password, listener, requestFocusToPasswordAreaEvent)
                }
                ValidationErrorMessageArea(state)
                // The button appears only when neither loading nor oauthProcessing is set; either
                // flag alone swaps in the spinner.
                if (!state.loading && !state.oauthProcessing) {
                    SignInOrSignUpButton(state, listener)
                } else {
                    LoadingIndicator()
                }
            }

            // OAuth layout hides the user-name field while busy and shows the description below
            // the button only when idle, so a busy screen is just the error line and the spinner.
            AuthType.OAuth -> {
                if (!state.loading && !state.oauthProcessing) {
                    ItemTitle(theme, stringResource(UiText.TITLE_ENTER_USERNAME))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp)
                            .border(0.5.dp, Color(TPColor.COLOR_GRAY.value), RoundedCornerShape(8.dp))
                    ) {
                        UserNameOrMailAddressTextField(
                            text = state.userNameOrMailAddress,
                            listener = listener,
                            theme = theme,
                            label = stringResource(UiText.PROMPT_TWITTER_LOGIN_BASIC_AUTHORIZE_FORM2),
                        )
                    }
                }
                // The error line is outside the idle check, so an error message stays visible
                // during loading.
                ValidationErrorMessageArea(state)
                if (!state.loading && !state.oauthProcessing) {
                    SignInOrSignUpButton(state, listener = listener)
                    AuthTypeDescription(theme, state, listener)
                } else {
                    LoadingIndicator()
                }
            }
        }
    }
}

/**
 * Bordered intro text at the top of both layouts; links in it are passed to onClickUrl.
 */
@Composable
fun DescriptionArea(theme: Theme, onClickUrl: (String) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .border(0.5.dp, Color(TPColor.COLOR_GRAY.value), RoundedCornerShape(4.dp))
    ) {
        MySelectableAndClickableText(
            text = stringResource(UiText.LOGIN_BLUESKY_DESCRIPTION),
            fontSize = 14.sp,
            lineSpacingMultiplier = TPConfig2.lineSpacingScale,
            theme = theme,
            linkClickCallback = onClickUrl,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        )
    }
}

/**
 * Shared 16sp start-aligned heading used above each group of fields.
 */
@Composable
fun ItemTitle(theme: Theme, text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        textAlign = TextAlign.Start,
        style = TextStyle(
            color = theme.bodyTextColor.toColor,
            fontSize = 16.sp,
        )
    )
}

@Composable
private fun ValidationErrorMessageArea(state: BlueskyLoginViewModel.UiState) {
    // An empty string means no error; nothing is composed then, so no blank space is reserved
    // under the form.
    if (state.validationErrorMessage.isNotEmpty()) {
        Text(
            text = state.validationErrorMessage,
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 4.dp, end = 12.dp, bottom = 4.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = Color(TPColor.COLOR_RED1.value),
                fontSize = 14.sp,
            )
        )
    }
}

@Composable
private fun PasswordTextField(
    theme: Theme,
    text: String,
    listener: BlueskyLoginViewModel.Listener,
    requestFocusToPasswordAreaEvent: MutableSharedFlow<Unit>,
) {
    // true の間はパスワードを伏せ字で表示する
    var passwordVisible: Boolean by remember {
        // Starts true, so the password is masked when the field first appears; tapping the
        // trailing icon flips it.
        mutableStateOf(true)
    }
    // remember keeps one FocusRequester across recompositions so the collector below and the
    // modifier refer to the same object.
    val focusRequester: FocusRequester = remember {
        FocusRequester()
    }

    // パスワード欄へのフォーカス要求イベント
    LaunchedEffect(requestFocusToPasswordAreaEvent) {
        requestFocusToPasswordAreaEvent.collect {
            println("BlueskyLoginScreen: requestFocusToPasswordAreaEvent")
            focusRequester.requestFocus()
        }
    }

    val label = stringResource(UiText.P_LOGIN_PASSWORD_BUTTON_TEXT)
    // The listener receives the password only through onLostFocus, and pressing Done calls
    // onLoginButtonClicked directly, so the model reads whatever password it last received.
    TPComposeUtil2.CustomTextField(
        uriString = text,
        nameInput = label,
        singleLine = true,
        textStyle = TextStyle(
            color = theme.bodyTextColor.toColor,
            fontSize = 16.sp,
        ),
        useCancelIme = theme.isLightTheme(),
        visualTransformation = if (passwordVisible) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { listener.onLoginButtonClicked() }),
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp)
            .focusRequester(focusRequester),
        trailingIcon = {
            Icon(
                painter = painterResource(
                    if (passwordVisible) TPIcons2.PasswordHide.icon.drawableResource
                    else TPIcons2.PasswordShow.icon.drawableResource
                ),
                contentDescription = null,
                modifier = Modifier
                    .clickable { passwordVisible = !passwordVisible }
                    .size(18.dp),
                tint = TPColor.iconTintColor,
            )
        },
        onLostFocus = { listener.onPasswordChanged(it) },
    )
}

/**
 * Centred login button whose label and enabled state both come from UiState.
 */
@Composable
private fun SignInOrSignUpButton(state: BlueskyLoginViewModel.UiState, listener: BlueskyLoginViewModel.Listener) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Center,
    ) {
        // Only OAuth with an empty user name gets BUTTON1; for example OAuth with
        // "example.bsky.social" or any Password state gets BUTTON2.
        val text = if (state.authType == AuthType.OAuth && state.userNameOrMailAddress.isEmpty()) {
            stringResource(UiText.BLUESKY_LOGIN_BUTTON1)
        } else {
            stringResource(UiText.BLUESKY_LOGIN_BUTTON2)
        }
        // enabled follows state.loginButtonEnabled, which the model computes; this code applies no
        // checks of its own.
        TPComposeUtil2.NormalButton(
            text = text,
            onClick = {
                MyLog.dd("onLoginButtonClicked")
                listener.onLoginButtonClicked()
            },
            modifier = Modifier,
            enabled = state.loginButtonEnabled,
        )
    }
}

/**
 * Single-line identifier field shared by both layouts, each passing its own label resource.
 */
@Composable
private fun UserNameOrMailAddressTextField(text: String, listener: BlueskyLoginViewModel.Listener, theme: Theme, label: String) {
    // The field reports its text through onLostFocus into onUserNameOrMailAddressChanged, and Done
    // triggers login; the logged text is the value from the last composition, not any unsaved
    // edit.
    TPComposeUtil2.CustomTextField(
        uriString = text,
        nameInput = label,
        singleLine = true,
        textStyle = TextStyle(
            color = theme.bodyTextColor.toColor,
            fontSize = 16.sp,
        ),
        useCancelIme = theme.isLightTheme(),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = {
            println("onDone: $text")
            listener.onLoginButtonClicked()
        }),
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        trailingIcon = {},
        onLostFocus = { listener.onUserNameOrMailAddressChanged(it) },
    )
}
