/*
 * Reports the device's current night-mode setting as a ThemeMode, read from the context
 * configuration on each call.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration

class SystemThemeProvider(private val context: Context) : ThemeProvider {
    override fun getThemeMode(): ThemeMode {
        val themeMask = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Any value other than night-yes, including undefined, gives LIGHT.
        return if (themeMask == Configuration.UI_MODE_NIGHT_YES) ThemeMode.DARK else ThemeMode.LIGHT
    }
}
