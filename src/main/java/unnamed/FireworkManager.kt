/*
 * Declares a single composable show call, whose Modifier defaults to the empty Modifier.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

interface FireworkManager {
    @Composable
    fun show(
        modifier: Modifier = Modifier,
    )
}
