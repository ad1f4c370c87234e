/*
 * Renders a Jetpack Compose login form for a Bluesky account and ties it to
 * BlueskyLoginFragmentViewModel. The screen reads the view model's flows (redraw count, user name
 * or mail address, password, validation message, loading) through collectAsState and writes field
 * edits straight back into the user name and password flows. The login button and the keyboard
 * Done actions of both fields call onLoginButtonClicked, and link taps in the description go to
 * onClickUrl. A focus event flow from the view model moves the cursor into the password field, and
 * a preview composable shows the layout with sample data.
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Button
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.tooling.preview.Preview
import com.fennoria.core_compose.MyLinkClickableText
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R

@Composable
fun BlueskyLoginFragmentScreen(viewModel: BlueskyLoginFragmentViewModel) {
    // Reading redrawCount here subscribes this composable to the flow, so each new value
    // recomposes the whole screen; the LaunchedEffect keyed on it restarts on every change.
    val redrawCount by viewModel.redrawCount.collectAsState(initial = 0)
    println("BlueskyLoginFragmentScreen: $redrawCount")
    LaunchedEffect(key1 = redrawCount) { }
    // The theme is read once per composition, and its body text colour and isLightTheme value are
    // reused by every element below.
    val theme = Theme.currentTheme
    println("BlueskyLoginFragmentScreen: theme=${theme.id.name}")
    // One interaction source is shared by the Box indication and the link text, so a press on a
    // link draws the indication over the whole bordered description box, not just the tapped
    // words.
    val linkInteractionSource = remember { MutableInteractionSource() }
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp).verticalScroll(rememberScrollState())) {
        Box(modifier = Modifier.fillMaxWidth().padding(8.dp)
            .border(0.5.dp, Color(TPColor.COLOR_GRAY.value), RoundedCornerShape(4.dp))
            .indication(linkInteractionSource, LocalIndication.current)) {
            // Only the tapped URL is forwarded to viewModel.onClickUrl; what happens with it is
            // decided by the view model.
            MyLinkClickableText(
                stringResource(id = R.string.bluesky_login_description),
                fontSize = 14.sp, theme = theme, onLinkClick = { url ->
                    println("BlueskyLoginFragmentScreen: onClickUrl: $url")
                    viewModel.onClickUrl(url)
                },
                linkInteractionSource = linkInteractionSource,
                modifier = Modifier.fillMaxWidth().padding(8.dp)
            )
        }
        Text(text = stringResource(id = R.string.sign_in),
            modifier = Modifier.fillMaxWidth().padding(4.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(color = Color(theme.bodyTextColor.value), fontSize = 16.sp)
        )
        // A fixed server row with a leading symbol and the Bluesky.Social label; it has no input
        // and no click handler, so the server cannot be changed from this screen.
        Row(modifier = Modifier.fillMaxWidth().padding(8.dp)
            .border(0.5.dp, Color(TPColor.COLOR_GRAY.value), RoundedCornerShape(8.dp)),
            verticalAlignment = Alignment.CenterVertically) {
            Text(text = "\uD83C\uDF10",
                modifier = Modifier.width(36.dp).padding(start = 12.dp, top = 12.dp, end = 0.dp, bottom = 12.dp),
                textAlign = TextAlign.Start,
                style = TextStyle(color = Color(theme.bodyTextColor.value), fontSize = 14.sp)
            )
            Text(text = "Bluesky.Social",
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
                textAlign = TextAlign.Start,
                style = TextStyle(color = Color(theme.bodyTextColor.value), fontSize = 14.sp)
            )
        }
        Text(text = stringResource(id = R.string.account),
            modifier = Modifier.fillMaxWidth().padding(4.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(color = Color(theme.bodyTextColor.value), fontSize = 16.sp)
        )
        // Groups both input fields inside a single rounded border, split by the half-dp grey line
        // drawn below the user name field.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp)
                .border(0.5.dp, Color(TPColor.COLOR_GRAY.value), RoundedCornerShape(8.dp))
        ) {
            // The field keeps no text state of its own: onValueChange writes each edit into the
            // view model flow, and the collected value flows back as the displayed text, so
            // anything the view model sets there also shows up in the field.
            val userName by viewModel.userNameOrMailAddress.collectAsState()
            // Pressing Done in the user name field submits the login at once instead of moving
            // focus to the password field.
            TPComposeUtil.CustomTextField(
                value = userName,
                label = stringResource(id = R.string.user_name_or_mail_address),
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    println("onDone: $userName")
                    viewModel.onLoginButtonClicked()
                }),
                leadingIcon = {
                    Icon(Icons.Default.Person, contentDescription = null)
                },
                trailingIcon = {
                    Icon(Icons.Default.Email, contentDescription = null)
                },
                onValueChange = { viewModel.userNameOrMailAddress.value = it },
                modifier = Modifier.fillMaxWidth().padding(4.dp),
                textStyle = TextStyle(color = Color(theme.bodyTextColor.value), fontSize = 16.sp),
            )
            Box(
                modifier = Modifier.fillMaxWidth().height(0.5.dp).background(Color(TPColor.COLOR_GRAY.value))
            )
            val password by viewModel.password.collectAsState()
            // hidePassword starts as true and is kept only in this composition through remember,
            // not in the view model; one flag drives both the masking and the trailing icon image.
            var hidePassword by remember { mutableStateOf(true) }
            val focusRequester = remember { FocusRequester() }
            val requestFocusToPasswordAreaEvent = viewModel.requestFocusToPasswordAreaEvent
            // Move the focus to the password field whenever the view model asks for it
            LaunchedEffect(requestFocusToPasswordAreaEvent) {
                // collect suspends for as long as the effect lives; each emission calls
                // requestFocus on the requester attached to the password field's modifier. The
                // effect is keyed on the flow object, so collection restarts only if the view
                // model hands out a different flow instance.
                viewModel.requestFocusToPasswordAreaEvent.collect {
                    println("BlueskyLoginFragmentScreen: requestFocusToPasswordAreaEvent")
                    focusRequester.requestFocus()
                }
            }
            // PasswordVisualTransformation masks the characters on screen only; onValueChange
            // still passes the plain text to viewModel.password.
            TPComposeUtil.CustomTextField(
                value = password,
                label = stringResource(id = R.string.password),
                singleLine = true,
                visualTransformation = if (hidePassword) PasswordVisualTransformation() else VisualTransformation.None,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { viewModel.onLoginButtonClicked() }),
                leadingIcon = {
                    Icon(Icons.Default.Lock, contentDescription = null)
                },
                trailingIcon = {
                    Icon(
                        painterResource(if (hidePassword) com.fennoria.login_fediverse.R.drawable.sharp_visibility_off_24 else com.fennoria.login_fediverse.R.drawable.sharp_visibility_24),
                        contentDescription = null,
                        modifier = Modifier.clickable {
                            // Flipping the flag recomposes the field, which swaps the drawable
                            // between the visibility and visibility-off icons and switches between
                            // masked and plain display.
                            hidePassword = !hidePassword
                        }.size(18.dp),
                        tint = Color(TPColor.DEFAULT_TAB_ICON_COLOR.value)
                    )
                },
                onValueChange = { viewModel.password.value = it },
                modifier = Modifier.fillMaxWidth().padding(4.dp).focusRequester(focusRequester),
                textStyle = TextStyle(color = Color(theme.bodyTextColor.value), fontSize = 16.sp),
            )
        }
        // An empty message hides the error row completely, so the view model clears the error by
        // setting an empty string.
        val validationErrorMessage by viewModel.validationErrorMessage.collectAsState()
        if (validationErrorMessage.isNotEmpty()) {
            Text(text = validationErrorMessage,
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 4.dp, end = 12.dp, bottom = 4.dp),
                textAlign = TextAlign.Start,
                style = TextStyle(color = Color(TPColor.COLOR_RED1.value), fontSize = 14.sp))
        }
        // While loading is true the button is replaced by a progress indicator, so it cannot be
        // pressed during that time.
        val loading by viewModel.loading.collectAsState()
        if (loading) {
            Box(modifier = Modifier.padding(32.dp).fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        } else {
            Row(modifier = Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.Absolute.Center) {
                // RoundedCornerShape(50) is a percentage of the button's size, which rounds both
                // ends into a pill shape; the button colours are chosen from the light or dark
                // theme flag.
                Button(
                    onClick = {
                        println("ProfileArea: onLoginButtonClicked")
                        viewModel.onLoginButtonClicked()
                    },
                    shape = RoundedCornerShape(50),
                    colors = TPComposeUtil.buttonColors(LocalContext.current, theme.isLightTheme),
                    modifier = Modifier
                ) {
                    // A local composable declared inside the button content and called once right
                    // after; the label text comes from the login string resource.
                    @Composable
                    fun Label() = Text(stringResource(id = R.string.login))
                    Label()
                }
            }
        }
    }
}

@Preview
@Composable
fun BlueskyLoginFragmentScreenPreview() {
    // Shared preview configuration is applied before the model is built so the preview renders
    // with the common setup.
    TPComposeUtil.prepareCommonPreviewConfig()
    // The view model is built directly with its no-argument constructor and filled through
    // setPreviewData with the localized prompt string before being passed to the screen.
    val model = BlueskyLoginFragmentViewModel()
    model.setPreviewData(stringResource(id = R.string.enter_username_or_mail_address))
    BlueskyLoginFragmentScreen(model)
}
