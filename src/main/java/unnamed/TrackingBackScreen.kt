/*
 * Fills the screen with the primary background colour and centres a green indeterminate spinner;
 * it takes no input.
 */
package unnamed

import theme.AppColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun trackingBackScreen() {
    // with(Modifier) supplies the receiver, so fillMaxSize() and align() each start their chain
    // from the empty Modifier.
    with(Modifier) {
        Box(
            modifier = fillMaxSize()
                .background(AppColor.BG_PRIMARY.color()),
            contentAlignment = Alignment.TopStart,
        ) {
            CircularProgressIndicator(
                modifier = align(Alignment.Center),
                color = AppColor.GREEN.color(),
            )
        }
    }

}
