/*
 * Renders the cross-post flow as one screen that switches among the Initializing, Edit, Option and
 * Publishing modes held in the view model's UI state. CrossPostScreen collects that state plus
 * several event flows (snackbar text, keyboard dismissal, focus requests) and passes user actions
 * to the view model's listener, which owns every state change. The back handler, top bar, body
 * content and snackbar offset each branch on the current mode, and the body slides horizontally
 * between modes. Dialogs and the account selector are drawn over the scaffold inside an outer Box,
 * and a preview shows the edit top bar on its own.
 */
package com.fennoria.publish_cross

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fennoria.core.PlatformUtil
import com.fennoria.core.cmpMode
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme
import com.fennoria.publish_cross.cmp.CrossPostMode
import com.fennoria.publish_cross.cmp.CrossPostProgressStatus
import com.fennoria.publish_cross.cmp.CrossPostUiState
import com.fennoria.publish_cross.compose.AccountSelector
import com.fennoria.publish_cross.compose.AttachedMediaDetailDialog
import com.fennoria.publish_cross.compose.CrossPostEditContent
import com.fennoria.publish_cross.compose.CrossPostEditTopAppBar
import com.fennoria.publish_cross.compose.CrossPostOptionContent
import com.fennoria.publish_cross.compose.CrossPostOptionTopAppBar
import com.fennoria.publish_cross.compose.CrossPostPublishContent
import com.fennoria.publish_cross.compose.CrossPostPublishTopAppBar
import com.fennoria.publish_cross.usecase.createCrossPostFileAttachAdapter
import com.fennoria.resources.generated.resources.*
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

@Composable
fun CrossPostScreen(viewModel: CrossPostViewModel) {
    // Each new state emission recomposes the screen; every mode-dependent branch below reads this
    // same snapshot.
    val uiState by viewModel.uiState.collectAsState()
    val theme = Theme.currentTheme
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    // The message is a pair of text and a Long, and the effect restarts only when the pair
    // changes. The same text with a new Long shows again, while an equal pair does not. Empty text
    // is skipped, so the initial value shows nothing.
    val snackbarMessage by viewModel.snackbarMessage.collectAsState(initial = "" to 0L)
    LaunchedEffect(snackbarMessage) {
        if (snackbarMessage.first.isNotEmpty()) {
            // showSnackbar suspends until the snackbar is dismissed. Running it in the screen's
            // scope keeps it alive when a new message restarts this effect, and SnackbarHostState
            // shows queued messages one after another.
            scope.launch {
                snackbarHostState.showSnackbar(snackbarMessage.first)
            }
        }
    }

    // Works like a counter: only values above zero hide the keyboard, so the initial 0L does
    // nothing. Each new distinct value restarts the effect, and a null controller is ignored.
    val requestDismissImeEvent by viewModel.requestDismissImeEvent.collectAsState(initial = 0L)
    val keyboardController = LocalSoftwareKeyboardController.current
    LaunchedEffect(requestDismissImeEvent) {
        if (requestDismissImeEvent > 0L) {
            keyboardController?.hide()
        }
    }

    // Keyed on Unit, so it runs once while the screen stays composed. Only in cmpMode on iOS is
    // the adapter created, initialized and then handed to the view model, in that order.
    LaunchedEffect(Unit) {
        if (cmpMode && PlatformUtil.isIOS) {
            createCrossPostFileAttachAdapter(4, 1).also { adapter ->
                adapter.initialize()
                viewModel.initializeFileAttachAdapter(adapter)
            }
        }
    }

    // Always enabled, so the system back gesture never leaves directly and each mode decides.
    // Initializing ignores it. Edit exits at once when there is no content and otherwise opens the
    // exit dialog. Option returns to Edit.
    BackHandler(enabled = true) {
        when (uiState.mode) {
            CrossPostMode.Initializing -> Unit
            CrossPostMode.Edit -> {
                if (uiState.hasNoContent) {
                    viewModel.listener.onConfirmExit()
                } else {
                    viewModel.listener.showExitConfirmDialog()
                }
            }
            CrossPostMode.Option -> viewModel.listener.onBackToEditMode()
            // Publishing goes back to Option only while the progress status is Ready. In any other
            // status the back press is swallowed.
            CrossPostMode.Publishing -> {
                if (viewModel.uiState.value.progressStatus == CrossPostProgressStatus.Ready) {
                    viewModel.listener.onBackToOptionMode()
                }
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // In cmpMode the scaffold gets neither IME padding nor content insets (all zero);
        // otherwise it uses the platform defaults. The snackbar sits 306 dp up during Publishing
        // for non-subscribed users and 48 dp up in every other case.
        Scaffold(
            modifier = if (cmpMode) Modifier else Modifier.imePadding(),
            topBar = {
                when (uiState.mode) {
                    CrossPostMode.Initializing -> Unit
                    CrossPostMode.Edit -> CrossPostEditTopAppBar(
                        theme = theme,
                        label = stringResource(Res.string.DB_Cross_post),
                        state = uiState,
                        listener = viewModel.listener
                    )
                    CrossPostMode.Option -> CrossPostOptionTopAppBar(
                        theme = theme,
                        title = stringResource(Res.string.option),
                        listener = viewModel.listener
                    )
                    CrossPostMode.Publishing -> CrossPostPublishTopAppBar(
                        theme = theme,
                        state = uiState,
                        listener = viewModel.listener
                    )

                }
            },
            snackbarHost = {
                val paddingBottom = if (uiState.mode == CrossPostMode.Publishing && !uiState.subscribed) 306 else 48
                SnackbarHost(
                    modifier = Modifier.padding(bottom = paddingBottom.dp),
                    hostState = snackbarHostState
                )
            },
            contentWindowInsets = if (cmpMode) WindowInsets(0, 0, 0, 0) else ScaffoldDefaults.contentWindowInsets,
        ) { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
                // Only Edit→Option and Option→Publishing give direction 1; every other pair gives
                // -1. For example, Option→Edit gives -1, so the new content enters from -fullWidth
                // (left) and the old exits toward +fullWidth (right). Initializing→Edit also gives
                // -1 and enters from the left.
                AnimatedContent(
                    targetState = uiState.mode,
                    transitionSpec = {
                        // Moving forward (Edit -> Option -> Publishing) slides in from the right, moving back from the left
                        val direction = if (initialState == CrossPostMode.Edit && targetState == CrossPostMode.Option ||
                            initialState == CrossPostMode.Option && targetState == CrossPostMode.Publishing
                        ) 1 else -1
                        slideInHorizontally { fullWidth -> direction * fullWidth } togetherWith
                            slideOutHorizontally { fullWidth -> -direction * fullWidth }
                    },
                    label = "mode_transition",
                ) { mode ->
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Collected inside the animated content, but only the edit content
                        // receives it.
                        val requestFocusEvent by viewModel.requestFocusEvent.collectAsState(initial = 0L)
                        when (mode) {
                            CrossPostMode.Initializing -> Box(
                                modifier = Modifier.fillMaxSize().padding(16.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                CircularProgressIndicator()
                            }
                            // Passes the enclosing Column's scope and the view model itself,
                            // alongside the listener.
                            CrossPostMode.Edit -> CrossPostEditContent(
                                scope = this,
                                theme = theme,
                                state = uiState,
                                requestFocus = requestFocusEvent,
                                listener = viewModel.listener,
                                model = viewModel,
                            )
                            // The view model's draftOptionDetailsComposer is the send callback for
                            // the option page.
                            CrossPostMode.Option -> CrossPostOptionContent(
                                theme = theme,
                                state = uiState,
                                listener = viewModel.listener,
                                onSend = viewModel.draftOptionDetailsComposer,
                            )
                            CrossPostMode.Publishing -> CrossPostPublishContent(
                                theme = theme,
                                state = uiState,
                                listener = viewModel.listener,
                            )
                        }
                    }
                }
            }

            // Shown whenever the state flag is set. The negative button calls
            // onDismissExitConfirmDialog, and onDismiss calls onConfirmExit. It is composed inside
            // the scaffold content, after the mode body.
            FennoRiaDialog(
                visible = uiState.showExitConfirmDialog,
                title = stringResource(Res.string.exit_confirm_title),
                content = {},
                onDismiss = { viewModel.listener.onConfirmExit() },
                positiveText = stringResource(Res.string.exit_confirm_button),
                cancelable = true,
                negativeText = stringResource(Res.string.exit_cancel_button),
                negativeAction = { viewModel.listener.onDismissExitConfirmDialog() },
            )
        }

        // Placed after the Scaffold in the outer Box, so it draws above the whole scaffold. A
        // click on it asks the listener to dismiss it.
        if (uiState.showAccountSelector) {
            AccountSelector(
                theme = theme,
                state = uiState,
                model = viewModel,
                onClick = { viewModel.listener.onDismissAccountSelector() },
            )
        }

        // Always composed; visibility comes from showImagePreviewDialog. Closing, editing a
        // description and deleting media each go to the matching listener method, starting at
        // imagePreviewInitialIndex.
        AttachedMediaDetailDialog(
            attachedMediaList = uiState.attachedFiles,
            initialIndex = uiState.imagePreviewInitialIndex,
            onClose = viewModel.listener::onDismissImagePreview,
            onDescriptionChanged = viewModel.listener::onUpdateImageDescription,
            onDeleteMedia = viewModel.listener::onRemoveAttachedFile,
            visible = uiState.showImagePreviewDialog,
        )

        // Each presenter composes its own dialog. Placed last in the outer Box, they draw above
        // everything declared earlier.
        viewModel.hashtagListMenuPresenter.HandleHashtagListDialog()

        viewModel.unicodeEmojiPickerDialogPresenter.HandleDialog()
    }
}

@Composable
@Preview
@Suppress("FunctionNaming")
fun Preview() {
    // Applies the shared preview configuration first, then wraps the content in a MaterialTheme
    // built from the current theme's colour scheme.
    TPComposeUtil2.prepareCommonPreviewConfig()
    val theme = Theme.currentTheme
    MaterialTheme(
        colorScheme = theme.getColorScheme()
    ) {
        CrossPostScreenPreviewContent()
    }
}

/**
 * Preview of the edit mode's top bar over an empty state, with a listener that ignores every event.
 */
@Composable
private fun CrossPostScreenPreviewContent() {
    CrossPostEditTopAppBar(
        theme = Theme.currentTheme,
        label = stringResource(Res.string.DB_Cross_post),
        state = CrossPostUiState(),
        listener = CrossPostViewModel.DummyScreenListener(),
    )
}
