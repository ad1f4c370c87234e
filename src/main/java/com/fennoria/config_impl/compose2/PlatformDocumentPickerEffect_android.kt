/*
 * Android version of the picker effect, which passes the bridge to DocumentPickerEffect.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.runtime.Composable
import com.fennoria.config_impl.usecase.DocumentPickerBridge

@Composable
fun PlatformDocumentPickerEffect(bridge: DocumentPickerBridge) = DocumentPickerEffect(bridge = bridge)
