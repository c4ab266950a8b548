/*
 * Composes one AppColor in a bare activity under a ThemeManager whose provider always reports
 * light mode. Flipping the system dark mode through the manager must switch the composed value
 * from light to dark and back. The manager is placed in ThemeManagerHolder before the content is
 * set, and after each change the main looper is run for 100 ms before the value is read.
 */
package theme

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.russhwolf.settings.SettingsInitializer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SettingsStore
import unnamed.ThemeManager
import unnamed.ThemeManagerHolder
import unnamed.ThemeMode
import unnamed.ThemeProvider
import java.time.Duration

/** A composed colour takes the dark value when the theme turns dark, and back. */
@RunWith(RobolectricTestRunner::class)
class AppColorTest {
    /**
     * A hundred milliseconds of main-looper time lets recomposition run before shown is read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun composedColourFollowsTheTheme() {
        // Multiplatform-settings is initialised with the application context before SettingsStore
        // is built for the manager.
        SettingsInitializer().create(ApplicationProvider.getApplicationContext())
        val themeManager = ThemeManager(object : ThemeProvider {
            override fun getThemeMode() = ThemeMode.LIGHT
        }, SettingsStore())
        ThemeManagerHolder.themeManager = themeManager
        // Each composition overwrites shown, so it holds the colour of the latest one.
        var shown: Color? = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { shown = AppColor.BG_PRIMARY.color() }
        idle()
        assertEquals(AppColor.BG_PRIMARY.light, shown)

        // setSystemDarkMode(true) turns the theme dark even though the provider still answers
        // light.
        themeManager.setSystemDarkMode(true)
        idle()
        assertEquals(AppColor.BG_PRIMARY.dark, shown)

        themeManager.setSystemDarkMode(false)
        idle()
        assertEquals(AppColor.BG_PRIMARY.light, shown)
    }
}
