/*
 * Draws the light or dark logo from a LogoPair. The choice follows the shared theme manager's
 * isDark flow and recomposes on each emitted value. A null content description marks the image as
 * decorative.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import org.jetbrains.compose.resources.painterResource

@Composable
public fun dsLogoView(model: LogoPair, modifier: Modifier = Modifier) {
    val isDark by ThemeManagerHolder.themeManager.isDarkFlow.collectAsState()
    val logoRes = if (isDark) model.darkLogo else model.lightLogo

    Image(
        painter = painterResource(logoRes),
        contentDescription = null,
        modifier = modifier
    )
}
