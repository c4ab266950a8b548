/*
 * Checks through the private players list, read by reflection, that play starts a player only when
 * the stored sound switch is on, and that release empties the list again.
 */
package unnamed

import androidx.test.core.app.ApplicationProvider
import com.russhwolf.settings.SettingsInitializer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sound switch of the settings decides whether AudioPlayerAndroid starts a player. */
@RunWith(RobolectricTestRunner::class)
class AudioPlayerAndroidTest {
    /**
     * Reads the private field named players by reflection; it fails if that field is renamed or is
     * not a List.
     */
    private fun AudioPlayerAndroid.playerCount() =
        (AudioPlayerAndroid::class.java.getDeclaredField("players").apply { isAccessible = true }.get(this) as List<*>).size

    @Test
    fun soundOffStartsNoPlayerAndSoundOnStartsOne() {
        SettingsInitializer().create(ApplicationProvider.getApplicationContext())
        val storage = SettingsStore()
        val audio = AudioPlayerAndroid(ApplicationProvider.getApplicationContext())
        audio.setStorage(storage)

        // The stored switch may start either way, so it is forced off first; the toggle below then
        // surely turns it on.
        if (storage.isSoundOn()) storage.toggleSoundOn()
        audio.play(Sound.BUTTON)
        assertEquals(0, audio.playerCount())

        storage.toggleSoundOn()
        audio.play(Sound.BUTTON)
        assertEquals(1, audio.playerCount())
        // release must drop the one player.
        audio.release()
        assertEquals(0, audio.playerCount())
    }
}
