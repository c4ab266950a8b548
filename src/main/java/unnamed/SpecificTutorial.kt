/*
 * Draws a full-screen tutorial sheet from a SpecificTutorialModel. A scrollable column shows the
 * title and subtitle on a background with rounded top corners, and a round close button is placed
 * over it inside a Box. The outer Box installs TutorialClickHandler for pointer input and moves
 * everything below the status bar. All texts, colors and the close action come from the model.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import theme.AppColor
import theme.AppSize

@Composable
fun specificTutorial(
    model: SpecificTutorialModel
) {
    // This is the status bar inset, which is added to the top padding so the sheet starts 16.dp
    // below the status bar.
    val insetPadding = WindowInsets.statusBars.asPaddingValues()

    // The Box stacks the column and the close Row from its top start, and the Row is drawn second,
    // so it sits above the column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit, TutorialClickHandler)
            .padding(
                start = 16.dp,
                top = insetPadding.calculateTopPadding() + 16.dp,
                end = 16.dp,
                bottom = 0.dp
            )
    ) {
        // Only the top corners are rounded, and the outer bottom padding is zero, so the sheet
        // reaches the bottom of the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = AppColor.BG_PRIMARY.color(),
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
                )
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
        ) {
            Spacer(Modifier.height(AppSize.M.dp))
            dsTextView(model = model.title)
            Spacer(Modifier.height(16.dp))
            dsTextView(model = model.subtitle)
            Spacer(Modifier.height(128.dp))
        }
        Row(
            modifier = Modifier
                .wrapContentSize()
                .padding(16.dp)
        ) {
            Spacer(Modifier.weight(1f))
            // This circle of size AppSize.M, in the sheet's background color, sits behind the
            // close button, whose icon is also sized AppSize.M.
            Box(
                modifier = Modifier
                    .size(AppSize.M.dp)
                    .background(
                        color = AppColor.BG_PRIMARY.color(),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                dsIconButton(model = model.closeButton)
            }
        }
    }
}
