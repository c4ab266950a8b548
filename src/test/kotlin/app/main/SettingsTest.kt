/*
 * Opens settings, the paywall and their actions from the home header on a phone-sized
 * configuration. Each result is checked against the stored settings, the intents the activity
 * started, the theme manager or the paywall's state in the AppContext built by AppRun. Helpers tap
 * the fifth header icon to open settings, read the next started view intent's URI and look for an
 * indeterminate progress node. Tests that read appContext or play a game hand SamplePronouns to
 * AppRun, since appContext is set only when a reader is given.
 */
package app.main

import android.content.Intent
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppConfiguration
import unnamed.IconType
import unnamed.SettingsStore
import unnamed.ThemeManagerHolder
import unnamed.ThemeSetting

/** On a phone-sized screen, where the settings rows and the paywall sheet fit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The fifth header icon opens settings; waiting for idle lets the screen compose before the
     * next query.
     */
    private fun AppRun.openSettings() = iconButton(4).performClick().also { compose.waitForIdle() }

    /**
     * Fails unless the next activity the shadow recorded is a view intent, then returns its URI as
     * text, so each link tap is compared with the URL AppConfiguration gives.
     */
    private fun AppRun.openedUrl(): String {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        return intent.data.toString()
    }

    /**
     * An indeterminate progress range is what an endless spinner reports; any such node counts as
     * the spinner.
     */
    private fun spinnerShown() = compose.onAllNodes(
        SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate)
    ).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun settingsShowsItsRowsOpensPolicyAndTermsAndCloseGoesHome() {
        val app = AppRun(compose)
        app.openSettings()
        // Each row's text is the assertion's message, so a failure names the missing row.
        for (row in listOf("Settings", "Sound", "Round timer", "Appearance", "System", "Light", "Dark",
            "Turn off ads", "Restore purchases", "Privacy policy", "Privacy options", "Terms and conditions"))
            assertTrue(row, app.shows(row))
        // No leaderboards row is shown in this settings screen.
        assertFalse(app.shows("All leaderboards"))

        app.click("Privacy policy")
        assertEquals(AppConfiguration().privacyPolicyUrl(), app.openedUrl())
        app.click("Terms and conditions")
        assertEquals(AppConfiguration().termsUrl(), app.openedUrl())

        app.iconButton(0).performClick()
        compose.waitForIdle()
        assertTrue(app.shows("In / On / At"))
    }

    @Test
    fun soundAndTimerTogglePersistAndTheNextGameRunsTheTimer() {
        val app = AppRun(compose, SamplePronouns)
        // The stored sound value can start either way, so only its flip is checked; the timer must
        // start off for its toggle to turn it on.
        val sound = SettingsStore().isSoundOn()
        assertFalse(SettingsStore().isTimerOn())
        app.openSettings()
        app.click("Sound")
        assertEquals(!sound, SettingsStore().isSoundOn())
        app.click("Round timer")
        assertTrue(SettingsStore().isTimerOn())

        app.iconButton(0).performClick()
        app.click("Basic")
        // The next game shows a clock text such as "9.5" only because the stored timer is now on.
        assertTrue(app.texts().any { it.matches(Regex("\\d+\\.\\d")) })
    }

    @Test
    fun appearanceSelectsDarkLightOrSystemAndTheAppFollows() {
        val app = AppRun(compose)
        app.openSettings()
        // Taps a row, waits for the background signal, then checks both the stored ThemeSetting
        // and the theme manager's dark flag.
        fun select(name: String, dark: Boolean, setting: ThemeSetting) {
            app.click(name)
            Thread.sleep(100) // the storage signals the change from a background thread
            compose.waitForIdle()
            assertEquals(setting, SettingsStore().theme)
            assertEquals(dark, ThemeManagerHolder.themeManager.isDarkFlow.value)
        }
        select("Dark", true, ThemeSetting.DARK)
        select("Light", false, ThemeSetting.LIGHT)
        select("Dark", true, ThemeSetting.DARK)
        // System follows the configuration, which is not night here, so the app turns light.
        select("System", false, ThemeSetting.SYSTEM)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun restoreShowsTheSpinnerThenNothingRestoredAndTurnOffAdsOpensThePaywall() {
        val app = AppRun(compose)
        app.openSettings()
        // A StandardTestDispatcher queues Main coroutines instead of running them, so the spinner
        // is visible after the click; advanceUntilIdle then runs the queued restore, and finally
        // puts Main back even if an assertion fails.
        val main = StandardTestDispatcher()
        Dispatchers.setMain(main) // holds the restore until the store answers
        try {
            app.click("Restore purchases")
            assertTrue(spinnerShown())
            main.scheduler.advanceUntilIdle()
        } finally {
            Dispatchers.resetMain()
        }
        compose.waitForIdle()
        assertFalse(spinnerShown())
        // After a restore that finds nothing, neither the error text nor the paywall appears.
        assertFalse(app.shows("Something went wrong") || app.shows("Remove All Ads"))

        app.click("Turn off ads")
        assertTrue(app.shows("Remove All Ads"))
    }

    @Test
    fun paywallListsPlansWithAnnualCheckedAndContinueBuysUnpaid() {
        val app = AppRun(compose, SamplePronouns)
        // appContext is set only because a reader was handed to AppRun; without one it stays null
        // and !! throws.
        val paywall = app.appContext!!.paywallPopup
        // Lists, in packagesFlow order, whether each plan's icon is a checked circle; three plans
        // with only the third checked at first.
        fun checked() = paywall.packagesFlow.value.map { it.iconState.value.type == IconType.CIRCLE_CHECKED }
        app.iconButton(0).performClick()
        compose.waitForIdle()
        assertTrue(listOf("Weekly", "Monthly", "Annual", "23% OFF", "74% OFF").all { app.shows(it) })
        assertEquals(listOf(false, false, true), checked())

        // Tapping Monthly moves the single check to the second plan.
        app.click("Monthly")
        assertEquals(listOf(false, true, false), checked())

        // Continue closes the paywall but nothing is purchased, so the ad-off icon stays and opens
        // the paywall again.
        app.click("Continue")
        assertFalse(app.shows("Remove All Ads"))
        assertFalse(app.appContext!!.purchaseController.purchased().value)
        app.iconButton(0).performClick() // the ad-off icon stays
        compose.waitForIdle()
        assertTrue(app.shows("Remove All Ads"))
    }

    @Test
    fun paywallCloseButtonAndBackdropHideIt() {
        val app = AppRun(compose)
        app.iconButton(0).performClick()
        compose.waitForIdle()
        // The paywall's close is the last button drawn.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).onLast().performClick()
        compose.waitForIdle()
        assertFalse(app.shows("Remove All Ads"))

        app.iconButton(0).performClick()
        compose.waitForIdle()
        assertTrue(app.shows("Remove All Ads"))
        app.iconButton(0).performClick() // the header lies under the backdrop now: the tap lands on it
        compose.waitForIdle()
        assertFalse(app.shows("Remove All Ads"))
    }
}
