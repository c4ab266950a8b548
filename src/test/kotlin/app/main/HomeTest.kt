/*
 * Starts the app with no sample content and checks the home screen. It shows the trainers and a
 * best score stored before start, and the five header icons (ad-off, rate, share, help and
 * settings, in drawing order) open what each should. Back must close the paywall before it asks
 * about leaving, and a system switch to night mode must turn the theme dark. Each test starts its
 * own AppRun, so what it sees follows only from that start and the settings stored before it.
 */
package app.main

import android.content.Intent
import android.content.res.Configuration
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.russhwolf.settings.SettingsInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ExerciseType
import unnamed.SettingsStore
import unnamed.ThemeManagerHolder

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startLeavesConsentForHomeWithTrainersScoresAndHeader() {
        // The record is stored before AppRun starts the app, so home shows it at its first draw.
        SettingsStore().setRatingRecord(ExerciseType.MAKE_OR_DO, 1234)
        val app = AppRun(compose)
        assertTrue(app.shows("In / On / At"))
        assertTrue(app.shows("1234"))
        // The fifth icon button existing shows the whole header is drawn.
        app.iconButton(4).assertExists()
    }

    @Test
    fun headerIconsOpenPaywallRateShareTutorialAndSettings() {
        val app = AppRun(compose)
        app.iconButton(0).performClick()
        compose.waitForIdle()
        assertTrue(app.shows("Remove All Ads"))
        app.back()
        assertFalse(app.shows("Remove All Ads"))

        app.iconButton(1).performClick()
        // nextStartedActivity takes the next activity the shadow recorded, so each check reads the
        // intent of the tap just made: rate is a view intent whose data names the package.
        val rate = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertTrue(rate.data.toString().contains(app.activity.packageName))

        // Share starts a chooser rather than a view intent.
        app.iconButton(2).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app.activity).nextStartedActivity.action)

        app.iconButton(3).performClick()
        compose.waitForIdle()
        // The tutorial replaces home, so the home trainer is no longer shown.
        assertFalse(app.shows("In / On / At"))
        app.back()
        // Back from the tutorial, ten seconds pass before the first icon button is tapped, as the
        // ad screen's countdown in AdsTest must run before its close goes home; Settings is then
        // reached from home.
        app.passTime(10_000)
        app.iconButton(0).performClick()
        compose.waitForIdle()

        app.iconButton(4).performClick()
        compose.waitForIdle()
        assertTrue(app.shows("Settings"))
    }

    @Test
    fun backOnHomeClosesPaywallThenAsksBeforeLeaving() {
        val app = AppRun(compose)
        // With the paywall open, the first back only closes it and raises no leave dialog.
        app.iconButton(0).performClick()
        app.back()
        assertFalse(app.shows("Leaving already?"))
        // The second back, on home itself, asks before leaving; Stay closes the dialog and keeps
        // the app running.
        app.back()
        assertTrue(app.shows("Leaving already?"))
        app.click("Stay")
        assertFalse(app.shows("Leaving already?"))
        app.back()
        app.click("Quit")
        // Quit finishes the activity.
        assertTrue(app.activity.isFinishing)
    }

    @Test
    fun systemDarkTurnsSystemThemeAppDark() {
        val app = AppRun(compose)
        // Robolectric's default configuration is not night, so the theme starts light.
        assertFalse(ThemeManagerHolder.themeManager.isDarkFlow.value)
        // Both the qualifiers and the running activity's uiMode are set to night before recreate,
        // so the recreated activity reads dark as the system mode.
        RuntimeEnvironment.setQualifiers("+night")
        app.scenario.onActivity {
            it.resources.configuration.uiMode =
                Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL
        }
        app.scenario.recreate()
        compose.waitForIdle()
        assertTrue(ThemeManagerHolder.themeManager.isDarkFlow.value)
    }
}
