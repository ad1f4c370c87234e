/*
 * Renders the Bluesky login form from BlueskyLoginViewModel state and forwards every user action
 * back through its Listener. BlueskyLoginScreen collects uiState and redrawCount and hands the
 * current UiState, the listener and the focus-request flow to LoginContent, which stacks a
 * description, an auth-type selector, credential fields, an optional validation message and either
 * a progress bar or the login button. Data flows one way: the composables only read UiState, and
 * edits, clicks and link taps go out as listener calls. The view model then publishes a new
 * UiState, which recomposes the screen. The password field also listens to a SharedFlow so the
 * view model can move keyboard focus into it.
 */
package com.fennoria.login_fediverse.bluesky

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.MyLinkClickableText
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.toColor
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLog
import kotlinx.coroutines.flow.SharedFlow

/**
 * Preview-only entry point that builds a real view model and fills it through setPreviewData, so
 * the preview shows a filled-in form rather than empty fields.
 */
@Preview
@Composable
fun BlueskyLoginScreenPreview() {
    // Runs before any themed content is composed, so the preview picks up the shared preview
    // setup.
    TPComposeUtil.prepareCommonPreviewConfig()
    // The user-name value is a localized prompt string, so the preview shows readable text in the
    // field rather than an empty box.
    BlueskyLoginScreen(viewModel = BlueskyLoginViewModel().apply {
        setPreviewData(
            userNameOrMailAddress = stringResource(R.string.enter_username_or_mail_address)
        )
    })
}

/**
 * Stateful wrapper that turns the view model's flows into Compose state; everything below it takes
 * plain values and the listener, which keeps LoginContent usable with any UiState.
 */
@Composable
fun BlueskyLoginScreen(
    viewModel: BlueskyLoginViewModel
) {
    // Flow-based collection needs an initial value, here 0. Reading redrawCount.value subscribes
    // this composable, so each emitted count recomposes the screen and triggers the log line
    // below.
    val redrawCount = viewModel.redrawCount.collectAsState(initial = 0)
    System.out.println("BlueskyLoginScreen: ${redrawCount.value}")

    LaunchedEffect(redrawCount.value) {
    }

    // Called without an initial value, so uiState is a StateFlow whose current value is used at
    // once. Each new UiState recomposes LoginContent with the latest fields.
    val state = viewModel.uiState.collectAsState()

    LoginContent(
        state = state.value,
        listener = viewModel.listener,
        requestFocusToPasswordAreaEvent = viewModel.requestFocusToPasswordAreaEvent
    )
}

/**
 * Stateless body of the form: it reads only the UiState passed in and reports every interaction
 * through listener, so the view model alone decides field values, loading and button state.
 */
@Composable
fun LoginContent(
    state: BlueskyLoginViewModel.UiState,
    listener: BlueskyLoginViewModel.Listener,
    requestFocusToPasswordAreaEvent: SharedFlow<Unit>
) {
    // The theme is read once per composition and passed down, so every child uses the same text
    // and background colours.
    val theme = Theme.currentTheme

    // The whole form scrolls vertically, so the button can still be reached on short screens or
    // when the keyboard takes space.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .verticalScroll(rememberScrollState()),
    ) {
        // Link taps inside the description are logged and then passed to listener.onClickUrl; this
        // composable does not open URLs itself.
        DescriptionArea(theme, onClickUrl = { url ->
            System.out.println("BlueskyLoginScreen: onClickUrl: $url")
            listener.onClickUrl(url)
        })
        AuthTypeArea(theme, state, listener)
        AuthTypeDescription(theme, state, listener)
        ItemTitle(theme, text = stringResource(R.string.account))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp)
                .border(
                    width = 0.5.dp,
                    color = Color(TPColor.COLOR_GRAY.value),
                    shape = RoundedCornerShape(8.dp)
                )
        ) {
            // The auth type picks which fields exist. Password shows user name or mail plus a
            // password; OAuth shows only a user name. Both kinds write to the same
            // userNameOrMailAddress value through the same listener method.
            when (state.authType) {
                BlueskyAccount.AuthType.Password -> {
                    UserNameOrMailAddressTextField(
                        state.userNameOrMailAddress,
                        listener,
                        theme
                    )
                    Divider(
                        color = TPColor.COLOR_GRAY.toColor,
                        thickness = 0.5.dp
                    )
                    // PasswordTextField is composed only for the Password type, so the
                    // focus-request collection and the show/hide toggle exist only while this
                    // branch is shown.
                    PasswordTextField(
                        theme,
                        state.password,
                        listener,
                        requestFocusToPasswordAreaEvent
                    )
                }

                BlueskyAccount.AuthType.OAuth -> {
                    UserNameTextField(
                        state.userNameOrMailAddress,
                        listener,
                        theme
                    )
                }
            }
        }

        // An empty message means no error, so this line takes no space until the view model sets
        // text.
        if (state.validationErrorMessage.isNotEmpty()) {
            Text(
                text = state.validationErrorMessage,
                style = TextStyle(
                    color = Color(TPColor.COLOR_RED1.value),
                    fontSize = 14.sp
                ),
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 12.dp, top = 4.dp, bottom = 4.dp)
            )
        }

        // While loading, the progress bar takes the place of the login button, so the button
        // cannot be pressed again until loading ends.
        if (state.loading) {
            Box(
                modifier = Modifier
                    .padding(32.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth()
                )
            }
        } else {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Absolute.Center,
            ) {
                // Whether the button is enabled comes only from state.loginButtonEnabled. A click
                // is logged and then forwarded to the listener.
                TPComposeUtil.NormalButton(
                    text = stringResource(R.string.log_in),
                    enabled = state.loginButtonEnabled,
                    onClick = {
                        MyLog.dd("onLoginButtonClicked")
                        listener.onLoginButtonClicked()
                    },
                    modifier = Modifier,
                )
            }
        }
    }
}

/**
 * Bordered box with the Bluesky login description; tapping a link in the text calls onClickUrl
 * with that URL.
 */
@Composable
fun DescriptionArea(
    theme: Theme,
    onClickUrl: (url: String) -> Unit
) {
    // One MutableInteractionSource is remembered and shared by the box's indication and the link
    // text. Interactions the text reports through it are drawn as indication on the surrounding
    // box.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .border(
                width = 0.5.dp,
                color = Color(TPColor.COLOR_GRAY.value),
                shape = RoundedCornerShape(4.dp)
            )
            .indication(
                interactionSource = interactionSource,
                indication = LocalIndication.current
            ),
    ) {
        MyLinkClickableText(
            text = stringResource(R.string.bluesky_login_description),
            fontSize = 14.sp,
            theme = theme,
            onClickUrl = onClickUrl,
            interactionSource = interactionSource,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        )
    }
}

/**
 * Titled, bordered row that shows a single glyph followed by the fixed service name
 * "Bluesky.Social". It has no click handling and does not read UiState.
 */
@Composable
private fun SignInArea(
    theme: Theme,
) {
    // The same 12.dp values pad both texts, so the glyph and the name line up vertically inside
    // the row.
    val verticalPadding = 12.dp
    val horizontalPadding = 12.dp
    ItemTitle(theme, text = stringResource(R.string.sign_in))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .border(
                width = 0.5.dp,
                color = Color(TPColor.COLOR_GRAY.value),
                shape = RoundedCornerShape(8.dp)
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "\uD83C\uDF10",
            style = TextStyle(color = theme.bodyTextColor.toColor, fontSize = 14.sp),
            textAlign = TextAlign.Start,
            modifier = Modifier
                .width(36.dp)
                .padding(
                    start = horizontalPadding,
                    end = 0.dp,
                    top = verticalPadding,
                    bottom = verticalPadding,
                ),
        )
        Text(
            text = "Bluesky.Social",
            style = TextStyle(color = theme.bodyTextColor.toColor, fontSize = 14.sp),
            textAlign = TextAlign.Start,
            modifier = Modifier
                .padding(
                    horizontal = horizontalPadding,
                    vertical = verticalPadding,
                ),
        )
    }
}

/**
 * Section heading shared by the areas of this screen: full-width 16.sp text in the theme's body
 * colour.
 */
@Composable
fun ItemTitle(
    theme: Theme,
    text: String,
) {
    Text(
        text = text,
        style = TextStyle(color = theme.bodyTextColor.toColor, fontSize = 16.sp),
        textAlign = TextAlign.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp)
    )
}

/**
 * Two-way segmented selector for the auth type. Each half calls listener.onAuthTypeChanged with
 * its own value, and the highlight follows state.authType rather than the tap itself. The view
 * model therefore controls what counts as selected.
 */
@Composable
private fun AuthTypeArea(
    theme: Theme,
    state: BlueskyLoginViewModel.UiState,
    listener: BlueskyLoginViewModel.Listener
) {
    ItemTitle(theme, text = stringResource(R.string.auth_type))
    // The highlight colour follows the theme: a light grey on light themes and a dark grey
    // otherwise, so it contrasts with the background.
    val selectedColor = if (theme.isLightTheme()) {
        TPColor.MD_GREY_300.toColor
    } else {
        TPColor.MD_GREY_800.toColor
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .padding(8.dp, 8.dp, 8.dp, 0.dp)
            .border(
                width = 0.5.dp,
                color = Color(TPColor.COLOR_GRAY.value),
                shape = RoundedCornerShape(8.dp)
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The left half is clipped to rounded left corners, so its fill matches the 8.dp rounded
        // border of the row.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(64.dp)
                .clip(RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp))
                .background(
                    if (state.authType == BlueskyAccount.AuthType.Password) {
                        selectedColor
                    } else {
                        TPColor.COLOR_TRANSPARENT.toColor
                    }
                )
                .clickable { listener.onAuthTypeChanged(BlueskyAccount.AuthType.Password) },
            contentAlignment = Alignment.Center,
        ) {
            // A "✓ " prefix marks the selected option in text as well as by background colour.
            Text(
                text = (if (state.authType == BlueskyAccount.AuthType.Password) "✓ " else "") + stringResource(R.string.password),
                style = TextStyle(color = theme.bodyTextColor.toColor, fontSize = 14.sp),
                textAlign = TextAlign.Center,
                modifier = Modifier,
            )
        }
        // Vertical separator between the two choices
        Box(
            modifier = Modifier
                .height(64.dp)
                .width(0.8.dp)
                .background(TPColor.COLOR_GRAY.toColor)
        )
        // The right half is clipped to rounded right corners. It is filled with selectedColor only
        // when the state is OAuth and is transparent otherwise.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(64.dp)
                .clip(RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp))
                .background(
                    if (state.authType != BlueskyAccount.AuthType.OAuth) {
                        TPColor.COLOR_TRANSPARENT.toColor
                    } else {
                        selectedColor
                    }
                )
                .clickable { listener.onAuthTypeChanged(BlueskyAccount.AuthType.OAuth) },
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = (if (state.authType == BlueskyAccount.AuthType.OAuth) "✓ " else "") + "OAuth",
                style = TextStyle(color = theme.bodyTextColor.toColor, fontSize = 14.sp),
                textAlign = TextAlign.Center,
                modifier = Modifier,
            )
        }
    }
}

/**
 * Shows help text for the current auth type: the password description for Password and the OAuth
 * description for any other value. Links in it go straight to listener.onClickUrl.
 */
@Composable
private fun AuthTypeDescription(
    theme: Theme,
    state: BlueskyLoginViewModel.UiState,
    listener: BlueskyLoginViewModel.Listener
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
    ) {
        // This choice is made at each recomposition, so switching the auth type swaps the text at
        // once.
        val text = if(state.authType == BlueskyAccount.AuthType.Password) {
            stringResource(R.string.bluesky_password_login_description)
        } else {
            stringResource(R.string.bluesky_oauth_login_description)
        }
        MyLinkClickableText(
            text = text,
            fontSize = 14.sp,
            theme = theme,
            onClickUrl = listener::onClickUrl,
            interactionSource = remember { MutableInteractionSource() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        )
    }
}

/**
 * Single-line field for the user name or mail address used in Password mode. Each edit is sent to
 * onUserNameOrMailAddressChanged, and the shown text comes back only through UiState.
 */
@Composable
private fun UserNameOrMailAddressTextField(
    userNameOrMailAddress: String,
    listener: BlueskyLoginViewModel.Listener,
    theme: Theme,
) {
    // The keyboard's Done action submits through the same listener method as the login button.
    // This path does not read loginButtonEnabled, so the listener receives the call whatever the
    // button state.
    TPComposeUtil.CustomTextField(
        text = userNameOrMailAddress,
        label = stringResource(R.string.user_name_or_mail_address),
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                System.out.println("onDone: $userNameOrMailAddress")
                listener.onLoginButtonClicked()
            }
        ),
        leadingIcon = {
        },
        trailingIcon = {
        },
        onValueChange = {
            listener.onUserNameOrMailAddressChanged(it)
        },
        style = TextStyle(
            color = theme.bodyTextColor.toColor,
            fontSize = 16.sp,
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
    )
}

/**
 * OAuth-mode twin of the user-name field. It differs only in its label and writes to the same
 * userNameOrMailAddress value, so text typed before switching modes is kept.
 */
@Composable
private fun UserNameTextField(
    userNameOrMailAddress: String,
    listener: BlueskyLoginViewModel.Listener,
    theme: Theme,
) {
    TPComposeUtil.CustomTextField(
        text = userNameOrMailAddress,
        label = stringResource(R.string.user_name),
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                System.out.println("onDone: $userNameOrMailAddress")
                listener.onLoginButtonClicked()
            }
        ),
        leadingIcon = { },
        trailingIcon = {
        },
        onValueChange = {
            listener.onUserNameOrMailAddressChanged(it)
        },
        style = TextStyle(
            color = theme.bodyTextColor.toColor,
            fontSize = 16.sp,
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
    )
}

/**
 * Masked password field with a show/hide toggle and a focus hook driven by the view model.
 */
@Composable
private fun PasswordTextField(
    theme: Theme,
    password: String,
    listener: BlueskyLoginViewModel.Listener,
    requestFocusToPasswordAreaEvent: SharedFlow<Unit>,
) {
    // The visibility flag lives only in this composable and starts hidden. Because it uses
    // remember, it resets to hidden whenever the field leaves composition, for example after
    // switching to OAuth and back.
    val hidePassword = remember { mutableStateOf(true) }

    // The FocusRequester is remembered so that the instance attached through the modifier below is
    // the same one the collector calls.
    val focusRequester = remember { FocusRequester() }
    // The effect is keyed on the flow object. Collection restarts only if a different flow is
    // passed in, and it is cancelled when the field leaves composition.
    LaunchedEffect(requestFocusToPasswordAreaEvent) {
        // Move focus to the password field whenever the view model asks for it
        requestFocusToPasswordAreaEvent.collect {
            System.out.println("BlueskyLoginScreen: requestFocusToPasswordAreaEvent")
            focusRequester.requestFocus()
        }
    }

    // The password is shown as typed only when hidePassword is false; otherwise
    // PasswordVisualTransformation masks each character.
    TPComposeUtil.CustomTextField(
        text = password,
        label = stringResource(R.string.password),
        singleLine = true,
        visualTransformation = if (hidePassword.value) {
            PasswordVisualTransformation()
        } else {
            VisualTransformation.None
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                listener.onLoginButtonClicked()
            }
        ),
        leadingIcon = {
        },
        trailingIcon = {
            Icon(
                painter = painterResource(
                    id = if (hidePassword.value) {
                        // The icon shows the current visibility: the "off" eye while the password
                        // is hidden and the open eye while it is shown.
                        com.fennoria.login_fediverse.R.drawable.sharp_visibility_off_24
                    } else {
                        com.fennoria.login_fediverse.R.drawable.sharp_visibility_24
                    }
                ),
                contentDescription = null,
                tint = Color(TPColor.DEFAULT_TAB_ICON_COLOR.value),
                modifier = Modifier
                    .clickable {
                        // Tapping the icon flips the local flag, which recomposes the field with
                        // the other transformation and icon. The view model is not told.
                        hidePassword.value = !hidePassword.value
                    }
                    .size(18.dp)
            )
        },
        onValueChange = { it ->
            listener.onPasswordChanged(it)
        },
        style = TextStyle(
            color = theme.bodyTextColor.toColor,
            fontSize = 16.sp,
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp)
            .let {
                // Attaching focusRequester here is what lets requestFocus in the collector above
                // reach this text field.
                it.focusRequester(focusRequester)
            },
    )
}
