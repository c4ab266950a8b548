/*
 * Drives a three-second CountdownViewModel on Robolectric's main looper. It checks the text and
 * the finished flag at the start, after two seconds and after three. It then checks that the close
 * button calls the callback once, and cancels the countdown at the end.
 */
package unnamed

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The ad screen's countdown: one step a second down to 0, then its close control leaves. */
@RunWith(RobolectricTestRunner::class)
class CountdownTest {
    @Test
    fun countsDownToZeroThenCloses() {
        var closed = 0
        val model = CountdownViewModel(CountdownConfiguration(seconds = 3)) { closed++ }
        val looper = shadowOf(Looper.getMainLooper())
        // idle runs only the tasks already due, so the starting text "3" shows with no time
        // passed.
        looper.idle()
        assertEquals("3", model.countdownText.value.text)
        assertFalse(model.finished.value)

        // Two seconds take the count from 3 to 1, still not finished.
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals("1", model.countdownText.value.text)
        assertFalse(model.finished.value)

        // The third second reaches 0 and sets finished.
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("0", model.countdownText.value.text)
        assertTrue(model.finished.value)

        // The close control calls the callback handed to the model, counted here in closed.
        model.closeButton.onClick()
        assertEquals(1, closed)
        model.cancelCountdown()
    }
}
