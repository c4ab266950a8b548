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

    /** Plays the free trainer: [right] right answers, then three wrong ones end the game. */
    private fun AppRun.playToGameOver(right: Int = 0) {
        click("Basic")
        repeat(right) { answer(right = true) }
        repeat(3) { answer(right = false) }
        passTime(1_000)
    }

    private fun screensSince(mark: Int) =
        Firebase.analytics.loggedEvents.drop(mark).map { it.name }.filter { it.startsWith("screen_") }.distinct()

    @Test
    fun gameOverShowsTitleScoreAndButtonsThatShareRateRepeatGoHomeAndOpenSettings() {
        SettingsStore().toggleTimerOn()
        val app = AppRun(compose, SamplePronouns)
        app.playToGameOver(right = 1)
        println("GO1 " + app.texts())
        val score = app.texts().single { it.matches(Regex("[1-9]\\d*")) }
        assertEquals(listOf("Pronouns", "Best score", score, "Share", "Repeat"), app.texts())

        app.click("Share")
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app.activity).nextStartedActivity.action)
        app.iconButton(1).performClick()
        val rate = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertTrue(rate.data.toString().contains(app.activity.packageName))

        var mark = Firebase.analytics.loggedEvents.size
        app.click("Repeat")
        println("R " + Firebase.analytics.loggedEvents.drop(mark).map { it.name } + app.texts())
        assertEquals(listOf("screen_adBack", "screen_game"), screensSince(mark))
        assertTrue(app.shows("Record: $score"))

        repeat(3) { app.answer(right = false) }
        app.passTime(1_000)
        println("GO2 " + app.texts())
        assertTrue(app.shows(score)) // the stored best, not beaten
        mark = Firebase.analytics.loggedEvents.size
        app.iconButton(0).performClick()
        compose.waitForIdle()
        println("H " + Firebase.analytics.loggedEvents.drop(mark).map { it.name } + app.texts())
        assertEquals(listOf("screen_adBack", "screen_home"), screensSince(mark))
        assertTrue(app.shows("In / On / At"))

        app.playToGameOver()
        app.iconButton(2).performClick()
        compose.waitForIdle()
        assertTrue(app.shows("Settings"))
    }
}
