/*
 * Four composables, each drawing one localized string resource as a plain Text with the default
 * style. None takes parameters, so any styling must come from the surrounding composition.
 */
package com.fennoria.publish_common.presenter

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.bottom_badge_photo
import resources.tab_dark
import resources.tab_darkS1
import resources.tab_mute

@Composable
fun renderTabMuteLabel() {
    Text(stringResource(Res.string.tab_mute))
}

@Composable
fun renderTabDarkLabel() {
    Text(stringResource(Res.string.tab_dark))
}

@Composable
fun renderTabDarkS1Label() {
    Text(stringResource(Res.string.tab_darkS1))
}

@Composable
fun renderBottomBadgePhotoLabel() {
    Text(stringResource(Res.string.bottom_badge_photo))
}
