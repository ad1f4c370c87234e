/*
 * Shows the text line under a poll: a count string built from a resource, followed by either a
 * label resource or a formatted date-time. When showLabel is true the label wins over the date.
 * When it is false and there is no date, only the count string appears. It uses the same color and
 * scaled size as the bar chart's labels.
 */
package com.fennoria.core_compose.poll

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import com.fennoria.domain.util.TPDateTimeUtil2
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as AppProviders
import resources.repositoryProviderI
import resources.billingProvider
import resources.presenterProvider
import resources.Res.string as ServiceProviders2
import kotlin.time.Instant

@Composable
internal fun PollFooter(
    count: Int,
    showLabel: Boolean,
    dateTime: Instant?,
    scale: Float,
    ttheme: Theme,
) {
    Spacer(modifier = Modifier.height(4.dp))
    // The count is passed as the resource's format argument.
    val str1 = stringResource(AppProviders.repositoryProviderI, count)
    // Each optional part starts with a "・" separator, so it joins directly onto str1.
    val str2 = if (showLabel) {
        "・" + stringResource(ServiceProviders2.billingProvider)
    } else if (dateTime != null) {
        // The formatted date text becomes the format argument of the presenterProvider resource.
        val dateTimeText = TPDateTimeUtil2.formatDateTimeText(dateTime)
        val presenter = ServiceProviders2.presenterProvider
        "・" + stringResource(presenter, dateTimeText)
    } else {
        ""
    }
    Text(
            text = str1 + str2,
            style = TextStyle(
                    color = ttheme.dateTextColor.toColor,
                    fontSize = (11 * scale).sp,
            ),
    )
}
