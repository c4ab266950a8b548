/*
 * Places a screen title at the top of the screen: a full-width column with 16 dp side padding,
 * then a spacer, then the text.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A screen title, centred below the status bar: the top gap is 16 dp plus topPadding.
 */
@Composable
fun TitleText(model: DsTextModel, topPadding: Dp) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a topPadding of 24 dp the spacer is 40 dp tall, so the title starts 40 dp below the
        // column's top.
        Spacer(Modifier.height(16.dp + topPadding))
        dsTextView(model)
    }
}
