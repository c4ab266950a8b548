/*
 * Defines the sealed item type the trainer lists, with one case holding plain text, and a
 * composable that draws the item as bold centered text sized to fill its box. The composable
 * measures the text once at 100 sp and compares that size with 80% of the available width and 60%
 * of the height. It then scales the font by whichever ratio keeps the text inside both. The result
 * is shown through dsTextView in the incentive colour, limited to two lines.
 */
package unnamed

import theme.AppColor
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

sealed class TrainerSubjectModel: ListItem {
    data class SimpleText(
        val value: String,
    ): TrainerSubjectModel()

    @Composable
    fun trainerElement() {
        @Suppress("AssignedValueIsNeverRead")
        BoxWithConstraints(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            val density = LocalDensity.current
            // maxWidth.value is already in dp, so with(density) converts nothing; the result is a
            // dp count as a Double.
            val containerWidthDp = with(density) { maxWidth.value * 0.80 }
            val containerHeightDp = with(density) { maxHeight.value * 0.60 }

            val textMeasurer = rememberTextMeasurer()

            when (this@TrainerSubjectModel) {
                is SimpleText -> {
                    // Line height equals font size, so the measured height scales in proportion
                    // with the font.
                    val initialFontSize = 100.sp
                    val initialLineHeight = 100.sp
                    val measuredText = textMeasurer.measure(
                        text = AnnotatedString(value),
                        style = TextStyle(
                            fontSize = initialFontSize,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = initialLineHeight
                        ),
                        maxLines = 2
                    )
                    // Measured sizes are in pixels; dividing by the density brings them to dp to
                    // match the container values.
                    val measuredWidthDp = measuredText.size.width / density.density
                    val measuredHeightDp = measuredText.size.height / density.density
                    val widthScale = (containerWidthDp / measuredWidthDp).toFloat()
                    val heightScale = (containerHeightDp / measuredHeightDp).toFloat()
                    // Scale by the side that limits the text inside the available area
                    val scale = if (measuredWidthDp / measuredHeightDp >= containerWidthDp / containerHeightDp) {
                        widthScale
                    } else {
                        heightScale
                    }
                    // 100 is the base font size in sp, so the text measured at that size,
                    // multiplied by scale, just meets the limiting side.
                    val dynamicSize = 100 * scale

                    dsTextView(DsTextModel(
                        value,
                        TextStyle(
                            fontSize = dynamicSize.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = dynamicSize.sp
                        ),
                        AppColor.INCENTIVE,
                        2
                    ))
                }
            }
        }
    }
}
