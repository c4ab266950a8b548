/*
 * Runs under the night qualifier, so the platform starts in dark mode, and checks
 * ThemeManager.isDarkFlow after each change of the theme setting or of the system dark mode.
 * SettingsInitializer.create is called before the SettingsStore is built. isDarkAfter applies a
 * change and then drains the main looper twenty times with 5 ms sleeps, about 100 ms in all, so
 * that a change arriving asynchronously has landed before the flow is read.
 */
package unnamed

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.russhwolf.settings.SettingsInitializer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** SYSTEM follows the platform's dark mode; LIGHT and DARK override it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "night")
class ThemeSettingTest {
    @Test
    fun systemFollowsThePlatformWhileLightAndDarkOverrideIt() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SettingsInitializer().create(context)
        val themeManager = ThemeManager(SystemThemeProvider(context), SettingsStore())

        // The stored setting reaches the manager through the storage's change signal.
        fun isDarkAfter(change: () -> Unit): Boolean {
            change()
            repeat(20) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            return themeManager.isDarkFlow.value
        }

        // With no change, the night qualifier gives dark.
        assertTrue(isDarkAfter {})
        assertFalse(isDarkAfter { themeManager.setThemeSetting(ThemeSetting.LIGHT) })
        assertTrue(isDarkAfter { themeManager.setThemeSetting(ThemeSetting.DARK) })
        // While DARK is set, turning the system dark mode off leaves it dark.
        assertTrue(isDarkAfter { themeManager.setSystemDarkMode(false) })
        // SYSTEM now follows the system value turned off just before.
        assertFalse(isDarkAfter { themeManager.setThemeSetting(ThemeSetting.SYSTEM) })
        assertTrue(isDarkAfter { themeManager.setSystemDarkMode(true) })
        assertFalse(isDarkAfter { themeManager.setThemeSetting(ThemeSetting.LIGHT) })
    }
}
