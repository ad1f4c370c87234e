/*
 * Supplies the title row of an error dialog: an info icon, a gap and an error-coloured heading,
 * all centred vertically in one Row.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as ServiceProviders
import resources.provider29

internal object ComposableSingletonsFennoRiaErrorDialogKt {
    internal val lambda_1193450023: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            val painter = TPIcons2.Info.painter
            val sizeModifier = Modifier.size(24.dp)
            // The null content description marks the icon as decorative, and the text beside it
            // carries the meaning.
            Image(painter, null, sizeModifier)
            // Padding of 8 dp on an empty Spacer gives it 16 dp of width and height, which
            // separates the icon from the text.
            Spacer(Modifier.padding(8.dp))
            val title = stringResource(ServiceProviders.provider29)
            val fontSize = 18.sp
            // The colour is read from the error role of whatever MaterialTheme is in scope.
            Text(title, color = MaterialTheme.colorScheme.error, fontSize = fontSize)
        }
    }
}
