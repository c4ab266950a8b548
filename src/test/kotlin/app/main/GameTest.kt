/*
 * Plays a Basic pronoun trainer through AppRun, with SamplePronouns handed in as the content
 * reader. Its correct map lets AppRun.answer pick a right or a wrong option for whichever pronoun
 * is shown. The first test follows score, the count of 3 and the game clock through a pause, a
 * resume and game over. The second tries the description, restart, timer and home buttons of the
 * game's header. Both store the timer as on through SettingsStore before AppRun starts the app, so
 * the game shows its clock.
 */
package app.main

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.PlatformFileReader
import unnamed.SettingsStore

/** The sample pronoun content, handed in where the content gate's plain text comes out. */
object SamplePronouns : PlatformFileReader {
    /**
     * Every path gets the same sample JSON, whatever is asked for; a missing resource yields null.
     */
    override suspend fun read(path: String): String? =
        javaClass.getResource("/content/basic_pronoun.json")?.readText()

    /** The right verb forms after each pronoun of the sample. */
    val correct = mapOf("She" to setOf("does", "has"), "They" to setOf("are", "have"))
}

@RunWith(RobolectricTestRunner::class)
class GameTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun playsATrainerFromItsFirstQuestionToGameOver() {
        SettingsStore().toggleTimerOn()
        val app = AppRun(compose, SamplePronouns)
        app.click("Basic")
        // The game clock is the one text made of digits, a dot and one digit, such as "9.5";
        // single() fails if none or more than one shows.
        fun timer() = app.texts().single { it.matches(Regex("\\d+\\.\\d")) }
        // A new game draws its score and its record first, both 0, and shows a 3 that a wrong
        // answer lowers to 2.
        assertEquals(listOf("0", "Record: 0"), app.texts().take(2))
        assertTrue(app.texts().contains("3"))

        app.answer(right = true)
        // The score is the first text drawn, so after one right answer it must parse to a positive
        // number.
        val score = app.texts().first()
        assertTrue(score.toInt() > 0)
        app.answer(right = false)
        assertTrue(app.texts().contains("2"))
        app.passTime(6_000) // the help hint a wrong answer raises blinks in the pause button's place

        // The second icon button pauses the game, and a second tap on it resumes it.
        app.iconButton(1).performClick()
        Thread.sleep(200) // a tick already under way still lands
        compose.waitForIdle()
        val pausedAt = timer()
        Thread.sleep(500) // the game clock runs on real time
        compose.waitForIdle()
        // Half a second of real time leaves the paused clock text unchanged; after the resume the
        // same wait must change it.
        assertEquals(pausedAt, timer())
        app.iconButton(1).performClick()
        Thread.sleep(500)
        compose.waitForIdle()
        assertFalse(pausedAt == timer())

        // With the earlier wrong answer these make three, which ends the game.
        app.answer(right = false)
        app.answer(right = false)
        app.passTime(1_000)
        // Game over must show the score made by the one right answer.
        assertTrue(app.shows("Best score") && app.shows("Repeat") && app.shows(score))
    }

    @Test
    fun hudButtonsExplainRestartWithTheTimerFlippedAndGoHome() {
        SettingsStore().toggleTimerOn()
        val app = AppRun(compose, SamplePronouns)
        app.click("Basic")
        // The fourth icon button opens the trainer's description, recognised by a phrase of its
        // text.
        app.iconButton(3).performClick()
        compose.waitForIdle()
        assertTrue(app.texts().any { "we use pronouns with verbs" in it })
        app.iconButton(4).performClick() // the description's close
        compose.waitForIdle()
        assertFalse(app.texts().any { "we use pronouns with verbs" in it })

        app.answer(right = true)
        // A right answer moves the score off 0, so the restart below can be seen to reset it.
        assertFalse(app.texts().first() == "0")
        app.iconButton(2).performClick() // restart
        app.passTime(1_000)
        assertEquals("0", app.texts().first())

        // The clock text is itself tappable: no icon button is used, the node is found by its text
        // matching the clock's pattern.
        compose.onNode(SemanticsMatcher("the timer") { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.matches(Regex("\\d+\\.\\d")) }
        }).performClick()
        compose.waitForIdle()
        assertTrue(app.shows("Do you want to turn off the timer?"))
        // Ok stores the timer as off, and the restarted game then shows no clock count of 3.
        app.click("Ok")
        app.passTime(1_000)
        assertFalse(SettingsStore().isTimerOn())
        assertTrue(app.texts().take(2) == listOf("0", "Record: 0") && !app.texts().contains("3"))
        // Three right answers in a row raise the streak message.
        repeat(3) { app.answer(right = true) }
        compose.onNodeWithText("3 in row! \uD83D\uDE0A").assertIsDisplayed() // beside the progress track

        // The first icon button goes home, recognised by the In / On / At trainer shown there.
        app.iconButton(0).performClick()
        compose.waitForIdle()
        assertTrue(app.shows("In / On / At"))
    }
}
