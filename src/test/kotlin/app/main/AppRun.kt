package app.main

import android.app.Activity
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import unnamed.AdConsentManager
import unnamed.AppContext
import unnamed.PlatformFileReader

/**
 * Runs the app as a user does: MainActivity started by its launcher intent, App on screen. With
 * a [reader], App is shown again over an AppContext built the way MainActivity builds it, but
 * reading the test's own sample content (the content gate stays: no key, no `.enc` asset).
 */
class AppRun(private val compose: ComposeTestRule, reader: PlatformFileReader? = null) {
    /**
     * Launching shows MainActivity's own App; with a reader it is replaced below.
     */
    val scenario: ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)
    lateinit var activity: Activity
    var appContext: AppContext? = null

    init {
        // Kept so tests can read the intents it starts and whether it is finishing.
        scenario.onActivity { activity = it }
        if (reader != null) scenario.onActivity {
            val trackingManager = AdConsentManager(it)
            val context = createAppContext(it, trackingManager, reader)
            appContext = context
            trackingManager.requestConsent()
            it.setContent { App(context) }
        }
        passTime(1_000) // the consent information update answers

    }

    fun back() {
        // Goes through the dispatcher so the app's back handlers run, as with a system back.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    /** Lets [millis] of main-thread time pass (the countdown and game clocks run on it). */
    fun passTime(millis: Long) {
        // Advances the paused main looper's clock; delayed tasks due within that span run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        compose.waitForIdle()
    }

    fun click(text: String) {
        // Only the first match: the same text may appear in more than one node.
        compose.onAllNodesWithText(text).onFirst().performClick()
        compose.waitForIdle()
    }

    /** In a game of [SamplePronouns], taps a right (or a wrong) verb form for the pronoun shown. */
    fun answer(right: Boolean) {
        // single fails unless exactly one sample pronoun is on screen.
        val pronoun = SamplePronouns.correct.keys.single { shows(it) }
        // The forms the sample can offer; exactly one shown form must have the wanted rightness,
        // or single throws.
        val options = setOf("does", "do", "has", "have", "are", "is", "was").filter { shows(it) }
        click(options.single { (it in SamplePronouns.correct.getValue(pronoun)) == right })
    }

    /** Every text on screen, in drawing order. */
    fun texts(): List<String> =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    fun shows(text: String): Boolean = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The icon buttons on screen, in the order they are drawn (the home header's: ad-off, rate, share, help, settings). */
    fun iconButton(index: Int): SemanticsNodeInteraction =
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[index]
}
