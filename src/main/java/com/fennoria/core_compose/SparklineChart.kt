/*
 * Draws a small line chart of integer values inside a box of fixed size: first a filled area under
 * the line with a fading vertical gradient, then the line segments on top of it. Values are scaled
 * from zero up to the largest value (at least 1), so the highest point sits 10% below the top
 * edge. A null or empty list only reserves the size with an empty Box, and a single point draws
 * nothing.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun SparklineChart(
    dataPoints: List<Int>?,
    modifier: Modifier = Modifier,
    width: Dp = 80.dp,
    height: Dp = 32.dp,
    lineColor: Color = Color(0xFF4CAF50),
    fillColor: Color = Color(0xFF4CAF50).copy(alpha = 0.3f)
) {
    if (dataPoints == null || dataPoints.isEmpty()) {
        Box(
            modifier = modifier
                .width(width)
                .height(height)
        )
        return
    }

    // Clamped to 1 so valueToY never divides by zero, even when every value is 0 or negative; for
    // example, [5, 10, 3] gives 10.
    val maxValue = (dataPoints.maxOrNull() ?: 1).coerceAtLeast(1)
    // The baseline is fixed at zero, so negative values fall below the bottom padding.
    val minValue = 0

    Canvas(
        modifier = modifier
            .width(width)
            .height(height)
    ) {
        // One point can't form a segment, and with size 1 the xStep below would divide by zero.
        if (dataPoints.size < 2) return@Canvas

        val canvasWidth = size.width
        val canvasHeight = size.height
        // 10% of the height stays free at the top and bottom; a 32 px canvas gets padding 3.2 and
        // graphHeight 25.6.
        val padding = canvasHeight * 0.1f
        val graphHeight = canvasHeight - padding - padding

        // The first point sits at x 0 and the last at the full width; 10 points on 80 px give a
        // step of about 8.9.
        val xStep = canvasWidth / (dataPoints.size - 1)

        // Maps a value onto the vertical drawing area, leaving the padding at top and bottom
        fun valueToY(value: Int): Float {
            // Example: with maxValue 20, value 5 normalizes to 0.25, giving y = 32 - 3.2 - 6.4 =
            // 22.4 on a 32 px canvas.
            val normalized = (value - minValue).toFloat() / (maxValue - minValue)
            return canvasHeight - padding - (normalized * graphHeight)
        }

        val path = Path()
        // The fill outline starts at the bottom-left corner, follows the points and returns to the
        // bottom-right corner, so close() seals the area under the line.
        path.moveTo(0f, canvasHeight.toFloat())

        for (i in dataPoints.indices) {
            val x = i * xStep
            val y = valueToY(dataPoints[i])
            path.lineTo(x, y)
        }
        path.lineTo(canvasWidth, canvasHeight.toFloat())
        path.close()

        // Fades from the full fill colour at the top to 30% of its alpha at the bottom.
        val fillGradient = Brush.verticalGradient(
            colors = listOf(
                fillColor,
                fillColor.copy(alpha = fillColor.alpha * 0.3f)
            ),
            startY = 0f,
            endY = canvasHeight
        )
        drawPath(
            path = path,
            brush = fillGradient,
            style = Fill
        )

        // The segments are drawn after the fill so the line is painted over it.
        for (i in 0 until dataPoints.size - 1) {
            val x1 = i * xStep
            val y1 = valueToY(dataPoints[i])
            val x2 = (i + 1) * xStep
            val y2 = valueToY(dataPoints[i + 1])

            drawLine(
                color = lineColor,
                start = Offset(x = x1.toFloat(), y = y1.toFloat()),
                end = Offset(x = x2.toFloat(), y = y2.toFloat()),
                strokeWidth = 1.5f
            )
        }
    }
}

/**
 * Shows typical data, a rising series and the null case stacked in a column.
 */
@Composable
private fun SparklineChartPreview() {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(text = "Normal data:")
        SparklineChart(
            dataPoints = listOf(5, 10, 3, 15, 8, 12, 6, 20, 14, 9),
            modifier = Modifier.padding(vertical = 4.dp)
        )

        Text(text = "Rising trend:")
        SparklineChart(
            dataPoints = listOf(1, 2, 3, 5, 8, 13, 21, 34),
            modifier = Modifier.padding(vertical = 4.dp)
        )

        Text(text = "Null data:")
        SparklineChart(
            dataPoints = null,
            modifier = Modifier.padding(vertical = 4.dp)
        )
    }
}

@Composable
private fun SparklineChartTrendPreview() {
    Box(
        modifier = Modifier.fillMaxSize().padding(8.dp)
    ) {
        SparklineChart(
            dataPoints = listOf(2, 5, 3, 8, 6, 15, 12, 20, 18, 25, 22, 30),
            width = 60.dp,
            height = 24.dp
        )
    }
}
