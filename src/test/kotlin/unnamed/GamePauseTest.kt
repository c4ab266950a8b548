/*
 * Drives a timed game through the ExerciseViewModel that the game screen shows, and checks two
 * things: that pausing freezes the clock and ignores answers until play resumes, and that the help
 * button pauses the game and shows the exercise's description. setUp builds the model with the
 * timer setting forced on, a question source that cycles two fixed questions, and analytics, ads
 * and purchases that do nothing. Each test taps buttons and then drains the main looper with idle,
 * so posted work has run before the flows are read. tearDown calls stopSession after every test.
 */
package unnamed

import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.revenuecat.purchases.kmp.models.Package
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.time.Duration.Companion.seconds

/** Pause and help in a timed game, through the models the game screen shows. */
@RunWith(RobolectricTestRunner::class)
class GamePauseTest {
    private lateinit var model: ExerciseViewModel
    private val tutorialShown = MutableStateFlow(false)
    /**
     * The first answer of each pair is the correct one (i == 0), so "likes" and "are" are right
     * and "like" and "is" are wrong.
     */
    private val questions = listOf("She ... tea." to listOf("likes", "like"), "We ... late." to listOf("are", "is"))
        .map { (text, answers) ->
            TrainerQuestion(
                TrainerSubjectModel.SimpleText(text),
                answers.mapIndexed { i, answer -> Answer(answer, i == 0) },
            )
        }

    /**
     * Runs every task queued on the Robolectric main looper, so the results of a tap or a model
     * update are visible before an assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        // toggleTimerOn flips the setting, so it is called only when the timer is off; an
        // unconditional call would turn a stored "on" off.
        val storage = SettingsStore().apply { if (!isTimerOn()) toggleTimerOn() }
        var next = 0
        val source = object : QuestionSource {
            // next++ % questions.size cycles through the two questions: calls 0, 1 and 2 return
            // question 0, 1 and 0.
            override fun nextQuestion() = questions[next++ % questions.size]
        }
        val analytics = object : Analytics {
            override fun track(event: TrackingEvent) {}
        }
        model = ExerciseViewModel(
            trainer = TrainerViewModel(
                ExerciseType.BASIC_PRONOUN, source, GameConfiguration(10.seconds, 1.seconds, 3), SilentPlayer,
                storage, buttonsPerRow = 2,
            ),
            progressController = ProgressController(SilentPlayer, storage),
            recordString = "Record: 0",
            audioPlayer = SilentPlayer,
            storage = storage,
            advertisement = AdvertisementView(NoAds),
            isPremiumFlow = MutableStateFlow(false),
            analytics = analytics,
            isTutorialShownFlow = tutorialShown,
            paywallPopupModel = PaywallPopupModel(
                MutableStateFlow(false), NotPremium, BrowserManager(AppConfiguration()), analytics, Platform.ANDROID,
            ),
            onTapHome = {},
            onRestart = {},
            onGameOver = {},
        )
        // Lets work the model posted while it was built run before any test taps.
        idle()
    }

    @After
    fun tearDown() = model.stopSession()

    private fun tapAnswer(correct: Boolean) {
        // Picks the index of the first answer whose correctness matches and taps the button at
        // that same index, so it relies on the buttons following the question's answer order; with
        // the fixed questions, correct = true taps index 0.
        val answers = model.trainer.questionFlow.value!!.answers
        model.answerButtons.answersState.value[answers.indexOfFirst { it.isTheCorrectAnswer == correct }].onClick()
        idle()
    }

    @Test
    fun pauseStopsTheClockAndTheAnswers() {
        model.hudModel.pauseButton.onClick()
        idle()
        assertTrue(model.hudModel.getIsPausedFlow().value)
        // A tick already under way when the pause came may still land.
        Thread.sleep(150)
        // Read after the settle sleep; 400 ms later the paused clock must show the same value.
        val time = model.trainer.timeLeftFlow.value
        Thread.sleep(400)
        assertEquals(time, model.trainer.timeLeftFlow.value)
        // A right answer tapped while paused must not score, so the score stays 0.
        tapAnswer(correct = true)
        assertEquals(0L, model.trainer.scoreFlow.value)

        // The play button in place of the question button resumes the game.
        model.hudModel.playButton.onClick()
        idle()
        tapAnswer(correct = true)
        assertTrue(model.trainer.scoreFlow.value > 0)
    }

    @Test
    fun helpShowsTheTrainersDescriptionWhilePaused() {
        // The question button must both mark the tutorial as shown and pause the game.
        model.hudModel.questionButton.onClick()
        idle()
        assertTrue(tutorialShown.value)
        assertTrue(model.hudModel.getIsPausedFlow().value)
        // ExerciseType.BASIC_PRONOUN is the same kind the trainer was built with in setUp.
        assertEquals(ExerciseType.BASIC_PRONOUN.describe(), model.tutorialPrompt.subtitle.text)

        // Closing the prompt must clear the shown flag and the pause together.
        model.tutorialPrompt.closeButton.onClick()
        idle()
        assertFalse(tutorialShown.value)
        assertFalse(model.hudModel.getIsPausedFlow().value)
    }

    /**
     * Never has an ad loaded, and show never calls onClose.
     */
    private object NoAds : Advertisement {
        override fun show(onClose: () -> Unit) {}
        override fun loadInterstitial() {}
        override fun isAdLoaded() = false

        @Composable
        override fun bannerView(modifier: Modifier) {}
    }

    /**
     * Not premium: offerings are empty, and purchase and restore succeed with false.
     */
    private object NotPremium : PurchaseManager {
        override fun purchased() = MutableStateFlow(false)
        override suspend fun fetchOfferings() = Result.success(emptyList<Package>())
        override suspend fun purchase(pkg: Package) = Result.success(false)
        override suspend fun restore() = Result.success(false)
    }
}
