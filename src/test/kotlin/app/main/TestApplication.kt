package app.main

import android.app.Application
import com.russhwolf.settings.SettingsInitializer
import org.jetbrains.compose.resources.AndroidContextProvider
import org.robolectric.Robolectric

/**
 * The application under Robolectric (robolectric.properties). Android starts the manifest's
 * content providers with the process; Robolectric creates them only when first queried, so this
 * does at each start what they do on a device: multiplatform-settings' startup initializer (run
 * directly, since androidx.startup remembers it across test applications) and compose
 * resources' context provider.
 */
class TestApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Must run before any SettingsStore is built, which tests do right after start.
        SettingsInitializer().create(this)
        // Registered under the provider's authority so compose resources can get the application
        // context.
        Robolectric.setupContentProvider(AndroidContextProvider::class.java, "best.composeapp.resources.AndroidContextProvider")
    }
}
