/*
 * Compose UI for editing a profile: a banner, an avatar, a display name and a description, above a
 * bottom bar with cancel and save buttons. BsProfileEditScreen reads every field and flag from
 * BsProfileEditViewModel and sends each user action back to it, so the model owns nearly all
 * state. The one exception is the cancel confirmation dialog, whose visibility is kept locally
 * with remember. ProfileEditArea draws the editable fields. BannerMenuDialog and
 * ConfirmCancelDialog are stateless and only report choices through callbacks. The two previews
 * build a model from an empty SavedStateHandle and fill it through setPreviewData.
 */
package com.fennoria.profile_edit_bsky

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.SavedStateHandle
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.buttonContentColor
import com.fennoria.core_compose.appIcon
import com.fennoria.core_compose.painter
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.resources.generated.resources.Res
import com.fennoria.resources.generated.resources.cancel
import com.fennoria.resources.generated.resources.change_banner
import com.fennoria.resources.generated.resources.confirm_cancel_message
import com.fennoria.resources.generated.resources.confirm_cancel_title
import com.fennoria.resources.generated.resources.description
import com.fennoria.resources.generated.resources.display_name
import com.fennoria.resources.generated.resources.no
import com.fennoria.resources.generated.resources.remove_banner
import com.fennoria.resources.generated.resources.save
import com.fennoria.resources.generated.resources.yes
import jp.quasatro.util.MyLog
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.stringResource

@Composable
fun BsProfileEditScreen(model: BsProfileEditViewModel) {
    // Reading redrawCount here, with 0 as its starting value, ties recomposition of the whole
    // screen to each value the flow emits.
    val redrawCount by model.redrawCount.collectAsState(0)
    println("BsProfileEditScreen: $redrawCount")
    LaunchedEffect(redrawCount) {
    }

    // Local state held by remember, so it lasts only as long as this composition, unlike the
    // model's fields; it controls just the cancel confirmation dialog.
    var showConfirmDialog by remember { mutableStateOf(false) }

    val currentTheme = Theme.currentTheme
    println("BsProfileEditScreen: theme=${currentTheme.themeName.rawValue}")

    // The content column takes all remaining height through weight(1f), which keeps the button row
    // pinned at the bottom below the scrolling form.
    Column(modifier = Modifier.fillMaxWidth()) {
        val loading = model.loading
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 8.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            // While the model reports loading, a progress bar replaces the whole form, so
            // ProfileEditArea and its focus request are not composed until loading ends.
            if (loading) {
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier.padding(32.dp).fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
                Spacer(modifier = Modifier.weight(1f))
            } else {
                ProfileEditArea(model)
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
        ) {
            // The cancel and save buttons share one color set, chosen by whether the current theme
            // is light.
            val buttonColors = TPComposeUtil2.buttonColors3(currentTheme.isLightTheme)
            // Cancel is removed entirely while saving rather than disabled, so the confirmation
            // dialog cannot be opened during a save.
            if (!model.saving) {
                Button(
                    onClick = {
                        MyLog.dd("onCancelButtonClicked")
                        showConfirmDialog = true
                    },
                    modifier = Modifier,
                    shape = RoundedCornerShape(50),
                    colors = buttonColors,
                ) {
                    Text(text = stringResource(Res.string.cancel))
                }
            }
            // This flexible spacer pushes save to the right edge and keeps cancel on the left even
            // when one of them is hidden.
            Spacer(modifier = Modifier.weight(1f))
            // Save is hidden during loading. During saving it stays visible but disabled and shows
            // a spinner.
            if (!loading) {
                Button(
                    onClick = {
                        if (!model.saving) {
                            MyLog.dd("onSaveButtonClicked")
                            model.onSaveButtonClicked()
                        }
                    },
                    modifier = Modifier,
                    enabled = !model.saving,
                    shape = RoundedCornerShape(50),
                    colors = buttonColors,
                ) {
                    // The spinner uses the same 18.dp size as the check icon it replaces, so the
                    // icon slot keeps its size when saving starts or ends.
                    if (model.saving) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            color = TPColor.buttonContentColor,
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = TPColor.buttonContentColor,
                        )
                    }
                    Text(
                        text = stringResource(Res.string.save),
                        modifier = Modifier.padding(4.dp),
                        textAlign = TextAlign.Center,
                        style = TextStyle(fontSize = 14.sp),
                    )
                }
            }
        }

        // Yes hides the dialog and then calls model.onDismissConfirmed. No or a dismiss request
        // only hides it, leaving the edits in place.
        if (showConfirmDialog) {
            ConfirmCancelDialog(
                onConfirm = {
                    showConfirmDialog = false
                    model.onDismissConfirmed()
                },
                onDismiss = { showConfirmDialog = false },
            )
        }
        // Unlike the confirm dialog, this dialog's visibility is a model flag. This screen never
        // clears it itself, so the menu stays open until the model resets showBannerMenu.
        if (model.showBannerMenu) {
            BannerMenuDialog(
                onChangeBanner = { model.onBannerMenuChangeBanner() },
                onRemoveBanner = { model.onBannerMenuRemoveBanner() },
                onDismiss = { model.hideBannerMenu() },
            )
        }
    }
}

@Composable
fun ColumnScope.ProfileEditArea(model: BsProfileEditViewModel) {
    val currentTheme = Theme.currentTheme
    // 96 + 16 + 8 gives a fixed banner height of 120.dp, shared by the image and the fallback box.
    val bannerHeight = (96 + 16 + 8).dp

    val bannerUrl = model.bannerUrl
    val isInPreview = LocalInspectionMode.current
    // Remote images are not loaded in preview mode
    if (bannerUrl.isNotEmpty() && !isInPreview) {
        // A non-empty URL outside preview is loaded asynchronously and cropped to fill the full
        // width at 120.dp.
        AsyncImage(
            model = bannerUrl,
            contentDescription = "banner of ${model.displayName}",
            modifier = Modifier
                .fillMaxWidth()
                .height(bannerHeight)
                .clickable {
                    MyLog.dd("onClickBanner")
                    model.selectBannerButtonClicked()
                },
            contentScale = ContentScale.Crop,
        )
    } else {
        // This fallback covers an empty URL or preview mode. It has the same size and click action
        // as the image, so the layout below does not move between the two cases.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(bannerHeight)
                .background(Color(0xFF1D86FF))
                .clickable {
                    MyLog.dd("onClickBanner")
                    model.selectBannerButtonClicked()
                },
        )
    }

    val buttonColors = TPComposeUtil2.buttonColors3(currentTheme.isLightTheme)
    // This button calls the same selectBannerButtonClicked as tapping the banner itself, so both
    // routes behave the same way.
    Button(
        onClick = {
            MyLog.dd("selectBannerButtonClicked")
            model.selectBannerButtonClicked()
        },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(50),
        colors = buttonColors,
    ) {
        Text(text = stringResource(Res.string.change_banner))
    }

    val avatarSize = 72.dp
    val avatarUrl = model.avatarUrl
    MyLog.dd("avatar: $avatarUrl")
    // An empty avatarUrl shows the app icon in preview and the account-circle icon otherwise. A
    // non-empty URL loads asynchronously, with the app icon as placeholder only in preview. For
    // example, an empty URL at runtime gives AccountCircle.
    val painter: Painter = if (avatarUrl.isEmpty()) {
        if (isInPreview) {
            TPIcons2.appIcon.painter
        } else {
            TPIcons2.AccountCircle.painter
        }
    } else {
        rememberAsyncImagePainter(
            avatarUrl,
            placeholder = if (isInPreview) TPIcons2.appIcon.painter else null,
        )
    }
    Image(
        painter = painter,
        contentDescription = "icon of ${model.displayName}",
        modifier = TPComposeUtil2.clipIfUseRoundedThumbnail(
            Modifier
                .padding(4.dp)
                .size(avatarSize)
                .clickable {
                    MyLog.dd("onClickUserIcon")
                    model.onClickUserIcon()
                }
                .align(Alignment.CenterHorizontally)
        ),
    )

    Text(
        text = stringResource(Res.string.display_name),
        modifier = Modifier.fillMaxWidth().padding(4.dp),
        textAlign = TextAlign.Start,
        style = TextStyle(color = currentTheme.bodyTextColor.toColor, fontSize = 16.sp),
    )

    val focusRequester = remember { FocusRequester() }
    // LaunchedEffect(Unit) runs once each time this area enters composition. It waits 300 ms and
    // then focuses the display-name field.
    LaunchedEffect(Unit) {
        delay(300)
        focusRequester.requestFocus()
    }

    // This is a controlled field: its text is always model.displayName, and each edit goes only
    // through changeDisplayName, so the shown text changes only when the model updates that value.
    TextField(
        value = model.displayName,
        onValueChange = { model.changeDisplayName(it) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp)
            .focusRequester(focusRequester),
        textStyle = TextStyle(color = currentTheme.bodyTextColor.toColor, fontSize = 16.sp),
        singleLine = true,
        colors = TPComposeUtil2.textFieldColors3(currentTheme.isLightTheme),
    )

    Text(
        text = stringResource(Res.string.description),
        modifier = Modifier.fillMaxWidth().padding(4.dp),
        textAlign = TextAlign.Start,
        style = TextStyle(color = currentTheme.bodyTextColor.toColor, fontSize = 16.sp),
    )

    // The description allows multiple lines in a fixed 200.dp height, while the display name above
    // is limited to a single line.
    TextField(
        value = model.description,
        onValueChange = { model.changeDescription(it) },
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
            .padding(4.dp),
        textStyle = TextStyle(color = currentTheme.bodyTextColor.toColor, fontSize = 16.sp),
        singleLine = false,
        colors = TPComposeUtil2.textFieldColors3(currentTheme.isLightTheme),
    )
}

/**
 * Shows a two-item menu: change banner and remove banner, each passed straight through as its
 * callback. The footer has only a cancel button, because secondText is null, and it calls the same
 * onDismiss as a dismiss request on the menu itself. The dialog holds no visibility state, so the
 * caller decides when it disappears.
 */
@Composable
fun BannerMenuDialog(
    onChangeBanner: () -> Unit,
    onRemoveBanner: () -> Unit,
    onDismiss: () -> Unit,
) {
    val currentTheme = Theme.currentTheme
    FennoRiaMenuDialog(
        items = listOf(
            MenuItem(
                icon = IconResOrUrl.IconRes.from(TPIcons2.Publish),
                text = stringResource(Res.string.change_banner),
                onClick = onChangeBanner,
            ),
            MenuItem(
                icon = IconResOrUrl.IconRes.from(TPIcons2.Delete),
                text = stringResource(Res.string.remove_banner),
                onClick = onRemoveBanner,
            ),
        ),
        onDismiss = onDismiss,
        theme = currentTheme,
    ) {
        FennoRiaDialogFooterRow(
            firstText = stringResource(Res.string.cancel),
            onFirstClick = { onDismiss() },
            secondText = null,
        )
    }
}

/**
 * Keeps no state of its own. Yes calls onConfirm, while No and any dismiss request both call
 * onDismiss, so the caller must hide the dialog in both callbacks.
 */
@Composable
fun ConfirmCancelDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = stringResource(Res.string.yes))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(Res.string.no))
            }
        },
        title = {
            Text(text = stringResource(Res.string.confirm_cancel_title))
        },
        text = {
            Text(text = stringResource(Res.string.confirm_cancel_message))
        },
    )
}

/**
 * Preview of the filled-in form: false is passed as the first setPreviewData argument, with a
 * sample name and a three-line description.
 */
@Preview(showBackground = true)
@Composable
fun BsProfileEditScreenPreview() {
    // Runs first in each preview, before the screen and model are built.
    TPComposeUtil2.prepareCommonPreviewConfig()
    BsProfileEditScreen(
        BsProfileEditViewModel(SavedStateHandle()).also {
            it.setPreviewData(
                false,
                "test",
                "test description1\nline2\nline3"
            )
        }
    )
}

/**
 * Same setup as the other preview except the first setPreviewData argument is true, which is the
 * only difference between the two.
 */
@Preview(showBackground = true)
@Composable
fun BsProfileEditScreenPreview_Loading() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    BsProfileEditScreen(
        BsProfileEditViewModel(SavedStateHandle()).also {
            it.setPreviewData(
                true,
                "test",
                "test description"
            )
        }
    )
}
