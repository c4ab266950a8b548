/*
 * Builds a header column on the primary background: a top gap that grows with the caller's
 * spacing, a full-width logo 56 dp tall, then a line of four words, each drawn in its own color by
 * coloredWord with one shared 16 sp semibold style.
 */
package unnamed

import androidx.compose.ui.Modifier
import theme.AppColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun logoSection(
    logoPair: LogoPair = LogoPair(),
    modifier: Modifier = Modifier,
    spacing: Dp,
) {
    Column(
        modifier = modifier.background(AppColor.BG_PRIMARY.color()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 16 dp base gap is added to the caller's spacing, so spacing = 24.dp gives a 40 dp
        // gap above the logo.
        Spacer(Modifier.height(16.dp + spacing))
        dsLogoView(
            logoPair,
            Modifier
                .fillMaxWidth()
                .height(56.dp)
        )
        Spacer(Modifier.height(8.dp))
        // The Row has no modifier, so it is only as wide as its words and the column's
        // CenterHorizontally alignment centers it; spacedBy puts 8 dp between neighbors only, none
        // at the ends.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            coloredWord("FIX", AppColor.RED)
            coloredWord("YOUR", AppColor.ORANGE)
            coloredWord("ENGLISH", AppColor.GREEN)
            coloredWord("SLIPS", AppColor.BLUE)
        }
    }
}

@Composable
fun coloredWord(text: String, color: AppColor) {
    dsTextView(
        DsTextModel(
            text = text,
            textStyle = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.sp
            ),
            color = color,
            1
        )
    )
}
