/*
 * Walks the tutorial opened from the header's help icon and leaves it for home. A wrong word
 * ("drink") keeps the same sentence, while the right one moves to the next. Further taps bring up
 * the explanation of the timer and then the one of lives. The first icon button then leaves for
 * home, and the tutorial's sentences are gone.
 */
package app.main

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TutorialTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun walksTheStepsFromTheHeadersHelpAndLeavesForHome() {
        val app = AppRun(compose)
        app.iconButton(3).performClick()
        compose.waitForIdle()
        assertTrue(app.shows("Read the sentence and tap the word that completes it."))
        assertTrue(app.shows("She ... coffee."))

        // A wrong word keeps the tutorial on the same sentence.
        app.click("drink")
        assertTrue(app.shows("She ... coffee."))
        app.click("drinks")
        assertTrue(app.shows("They ... at home."))
        app.click("are")
        // The next two taps each move on, first to the timer's explanation and then to the lives'.
        assertTrue(app.texts().any { it.startsWith("With the timer on, you have 10 seconds") })
        app.click("have")
        assertTrue(app.texts().any { it.startsWith("You start with 3 lives") })

        app.iconButton(0).performClick() // home
        compose.waitForIdle()
        assertTrue(app.shows("In / On / At"))
        assertFalse(app.shows("They ... at home."))
    }
}
