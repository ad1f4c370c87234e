/*
 * Shows a 300 by 250 dp banner ad at the top center of a full-width 250 dp tall box, then a themed
 * divider. A Koin-injected provider builds the banner view and starts AdMob when the composable
 * first enters composition. Nothing is drawn when cmpMode is set.
 */
package com.fennoria.publish_cross.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.billing_repository_impl.dividerColor
import com.fennoria.core.cmpMode
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLogger
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
actual fun CrossPostAdAreaBox(
  theme: Theme
) {
  // Returning here also skips the injection and the effect below, so AdMob is not initialized in
  // this mode.
  if (cmpMode) {
    return
  }

  val provider = koinInject<AndroidServiceFunctionProvider>(parameters = { parametersOf(MyLogger("")) })
  val context = LocalContext.current

  // Keyed on Unit, so this runs once per entry into composition, not on every recomposition.
  LaunchedEffect(Unit) {
    provider.initializeAdMob(context)
  }

  Box(
    modifier = Modifier
      .fillMaxWidth(1f)
      .padding(vertical = 8.dp)
      .height(250.dp),
    contentAlignment = Alignment.TopCenter,
  ) {
    // The factory builds the view once, and the empty update means recomposition never changes it.
    AndroidView(
      factory = { viewContext -> provider.createPublishBannerView(viewContext) },
      modifier = Modifier.size(300.dp, 250.dp),
      update = { },
    )
  }

  HorizontalDivider(color = Theme.dividerColor)
}
