package app.main

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.revenuecat.purchases.kmp.Purchases
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.SettingsStore

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Names of all analytics events logged so far in the run; tests slice them from a mark.
     */
    private val logged get() = Firebase.analytics.loggedEvents.map { it.name }

    /** Whether [events] come in this order among the events logged since [mark]. */
    private fun loggedInOrder(mark: Int, vararg events: String): Boolean {
        // One shared iterator: each search resumes after the previous match, which enforces the
        // order while other events may fall between.
        val rest = logged.drop(mark).iterator()
        return events.all { event -> rest.asSequence().any { it == event } }
    }

    private fun AppRun.playToGameOver() {
        click("Basic")
        // Three wrong answers use up the three starting lives.
        repeat(3) { answer(right = false) }
        // Lets the game-over screen come up.
        passTime(1_000)
    }

    @Test
    fun homeAfterGameOverShowsTheLoadedInterstitialUnlessPremium() {
        // Toggled from its default off, so lives and the timer are in play.
        SettingsStore().toggleTimerOn()
        val app = AppRun(compose, SamplePronouns)
        var mark = logged.size
        app.playToGameOver()
        // Icon button 0 on game over is home.
        app.iconButton(0).performClick()
        compose.waitForIdle()
        // Home at once, with no countdown passed and no close tapped: the interstitial loaded during
        // the game was shown on the ad screen and its dismissal went home.
        assertTrue(app.shows("In / On / At"))
        assertTrue(loggedInOrder(mark, "trainerCell_BASIC_PRONOUN_SIMPLE", "screen_game", "screen_gameOver",
            "button_home_gameOver", "screen_adBack", "screen_home"))

        // With the entitlement granted, the same path must skip the ad screen.
        Purchases.sharedInstance.grantEntitlementForTest("Basic")
        // Re-marked so only the second game's events are checked.
        mark = logged.size
        app.playToGameOver()
        app.iconButton(0).performClick()
        compose.waitForIdle()
        assertTrue(app.shows("In / On / At"))
        assertTrue(loggedInOrder(mark, "screen_gameOver", "button_home_gameOver", "screen_home"))
        assertFalse("screen_adBack" in logged.drop(mark))
    }

    /** Before any game no interstitial is loaded, so the ad screen's countdown runs to its close button. */
    @Test
    fun adScreenWithNoInterstitialCountsDownToZeroThenItsCloseButtonGoesHome() {
        val app = AppRun(compose, SamplePronouns)
        val mark = logged.size
        // Icon button 4 on home opens settings; back from there goes through the ad screen.
        app.iconButton(4).performClick()
        compose.waitForIdle()
        app.back()
        // Reads the screen, then lets a second pass, six times: the countdown from 5, then an
        // empty text once it reaches zero.
        val counts = List(6) { app.texts().joinToString().also { app.passTime(1_000) } }
        assertEquals(listOf("5", "4", "3", "2", "1", ""), counts)
        // Button 0 is now the ad screen's close.
        app.iconButton(0).performClick()
        compose.waitForIdle()
        assertTrue(app.shows("In / On / At"))
        assertTrue(loggedInOrder(mark, "screen_settings", "screen_adBack", "screen_home"))
    }

    @Test
    fun closingTheGameBannerOpensThePaywall() {
        val app = AppRun(compose, SamplePronouns)
        app.click("Basic")
        val mark = logged.size
        // The banner's close box: the game's one tappable node with neither a role nor a text.
        compose.onNode(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role)
            and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).performClick()
        compose.waitForIdle()
        assertTrue(app.shows("Remove All Ads"))
        assertTrue(loggedInOrder(mark, "button_ad_banner_close_game"))
    }
}
