/*
 * Feeds answers into the progress bar of an untimed game and checks its value, the finish
 * callback, and the streak labels with their colors and visibility. feedback starts
 * ProgressController.launchProgress on the answers flow in the test's background scope, counts
 * each finish call in finished, and wraps the result in FeedbackState. answer emits one Boolean
 * per answer, where true means wrong. The UnconfinedTestDispatcher handles each emit before the
 * next assertion, and virtual time drives the hiding of labels.
 */
package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.AppColor

/** The progress bar of an untimed game: steps, bounds, finish and the "N in row" labels. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ProgressRulesTest {
    private lateinit var storage: SettingsStore
    /**
     * Has no replay or buffer, so values emitted before launchProgress starts collecting are
     * dropped; each test builds the bar first.
     */
    private val answers = MutableSharedFlow<Boolean>()
    private var finished = 0

    @Before
    fun setUp() {
        storage = SettingsStore()
    }

    private fun feedback(scope: kotlinx.coroutines.CoroutineScope) = FeedbackState(
        ProgressController(SilentPlayer, storage).launchProgress(scope, answers) { finished++ }
    )

    /**
     * true is a wrong answer and false a right one.
     */
    private suspend fun answer(vararg wrong: Boolean) = wrong.forEach { answers.emit(it) }

    @Test
    fun streaksOfRightAndWrongAnswersAreLabelled() = runTest(UnconfinedTestDispatcher()) {
        // backgroundScope cancels the progress collector when the test body ends.
        val bar = feedback(backgroundScope)

        answer(false, false)
        assertFalse(bar.firstVisible.value)
        answer(false)
        assertEquals("3 in row! \uD83D\uDE0A", bar.positiveFlow.value.text)
        assertTrue(bar.firstVisible.value)
        answer(false, false)
        assertEquals("5 in row! \uD83D\uDE0A", bar.positiveFlow.value.text)
        assertEquals(AppColor.GREEN, bar.colorFlow.value)

        // The first wrong answer ends the right streak; the third one makes a wrong streak.
        answer(true)
        assertEquals(DsTextModel.empty, bar.positiveFlow.value)
        assertEquals(AppColor.ORANGE, bar.colorFlow.value)
        answer(true, true)
        assertEquals("3 in row... \uD83E\uDD7A", bar.negativeFlow.value.text)
        assertTrue(bar.secondVisible.value)
        assertFalse(bar.firstVisible.value)
        // Five right answers and then three wrong ones leave (5 - 3) / 30 of the bar.
        assertEquals(2 / 30f, bar.valueFlow.value, 1e-5f)

        // A label hides itself two seconds after it shows.
        testScheduler.advanceTimeBy(2_001)
        assertFalse(bar.secondVisible.value)
    }

    @Test
    fun progressStaysAtZeroAndFinishesAtOne() = runTest(UnconfinedTestDispatcher()) {
        val bar = feedback(backgroundScope)

        answer(true, true)
        // Wrong answers at zero do not push the bar below 0.
        assertEquals(0f, bar.valueFlow.value)
        // BooleanArray(29) holds 29 false values, i.e. 29 right answers: 29/30 of the bar, not yet
        // finished; the thirtieth reaches 1 and calls the finish once.
        answer(*BooleanArray(29))
        assertEquals(0, finished)
        answer(false)
        assertEquals(1f, bar.valueFlow.value, 1e-5f)
        assertEquals(1, finished)
    }

    @Test
    fun progressStandsStillWhileTheTimerIsOn() = runTest(UnconfinedTestDispatcher()) {
        // The test relies on a fresh store having the timer off, so one toggle turns it on.
        storage.toggleTimerOn()
        val bar = feedback(backgroundScope)

        answer(false, false, false)
        assertEquals(0f, bar.valueFlow.value)
        assertFalse(bar.firstVisible.value)
    }
}

