/*
 * Implements FireworkManager with a show composable that emits nothing and ignores the modifier.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class FireworkManagerAndroid : FireworkManager {
    @Composable
    override fun show(modifier: Modifier) {
    }
}
