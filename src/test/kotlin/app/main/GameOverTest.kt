/*
 * Plays Basic pronoun games to game over and checks the game-over screen, then tries each of its
 * controls in turn. It checks the texts, and that Share starts a chooser and the second icon
 * button a view intent naming the app's package. Repeat must pass through the ad screen into a new
 * game whose record is the score just made. A weaker second game must keep that best, and the
 * third icon button must open Settings.
 */
package app.main

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SettingsStore

@RunWith(RobolectricTestRunner::class)
class GameOverTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The screens logged since the [mark]-th analytics event, each once, in order. */
    private fun screensSince(mark: Int) =
        Firebase.analytics.loggedEvents.drop(mark).map { it.name }.filter { it.startsWith("screen_") }.distinct()

    /** The Home button (the first icon button: home, rate, menu) is tried in AdsTest. */
    @Test
    fun gameOverShowsTitleScoreAndButtonsThatShareRateRepeatAndOpenSettings() {
        // The timer is switched on before the app starts, so the game runs its clock and three
        // wrong answers end it; the second of main-thread time then lets the game-over screen
        // appear.
        SettingsStore().toggleTimerOn()
        val app = AppRun(compose, SamplePronouns)
        app.click("Basic")
        app.answer(right = true)
        repeat(3) { app.answer(right = false) }
        app.passTime(1_000)
        // The one right answer made the score positive, so the single text that is a number with
        // no leading zero is taken as the score; single() fails if there is none or there are two.
        val score = app.texts().single { it.matches(Regex("[1-9]\\d*")) }
        assertEquals(listOf("Pronouns", "Best score", score, "Share", "Repeat"), app.texts())

        app.click("Share")
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app.activity).nextStartedActivity.action)
        app.iconButton(1).performClick()
        val rate = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertTrue(rate.data.toString().contains(app.activity.packageName))

        val mark = Firebase.analytics.loggedEvents.size
        app.click("Repeat")
        // Events are taken only after the mark and each screen once, so this says the ad screen
        // came between game over and the new game.
        assertEquals(listOf("screen_adBack", "screen_game"), screensSince(mark))
        assertTrue(app.shows("Record: $score"))

        // Three wrong answers with no right one end the second game below the first one's score.
        repeat(3) { app.answer(right = false) }
        app.passTime(1_000)
        assertEquals(listOf("Pronouns", "Best score", score, "Share", "Repeat"), app.texts()) // the best, not beaten
        app.iconButton(2).performClick()
        compose.waitForIdle()
        assertTrue(app.shows("Settings"))
    }
}
