package app.main

import android.app.Application
import androidx.startup.InitializationProvider
import org.jetbrains.compose.resources.AndroidContextProvider
import org.robolectric.Robolectric

/**
 * The application under Robolectric (robolectric.properties). Android starts the manifest's
 * content providers with the process; Robolectric creates them only when first queried, so this
 * starts the two that the libraries need (multiplatform-settings' no-arg Settings, compose
 * resources) as a device would.
 */
class TestApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "best.composeapp.androidx-startup")
        Robolectric.setupContentProvider(AndroidContextProvider::class.java, "best.composeapp.resources.AndroidContextProvider")
    }
}
