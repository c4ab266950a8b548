/*
 * Walks TutorialViewModel through its steps by tapping answers and HUD items, checking the stage,
 * the message and when onTapHome is called. Two collectors started on Dispatchers.Main keep
 * messageFlow and the subject flow collected for the whole walk; they run whenever idle drains the
 * main looper. tap reads the current stage's quiz answers and taps the matching answer button. The
 * model is cancelled at the end.
 */
package unnamed

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Walks the tutorial's steps through the model that App builds for the tutorial screen. */
@RunWith(RobolectricTestRunner::class)
class TutorialWalkTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun rightAnswersAndTheHudLeadThroughTheStepsToTheClose() {
        // Counts onTapHome calls, i.e. how often the tutorial was closed.
        var closed = 0
        val model = TutorialViewModel(AppConfiguration(), SilentPlayer, SettingsStore(), onTapHome = { closed++ })
        CoroutineScope(Dispatchers.Main).launch { model.messageFlow.collect {} }
        CoroutineScope(Dispatchers.Main).launch { model.subjectModel.subject.collect {} }
        idle()

        fun tap(correct: Boolean) {
            // Builds the current stage's state with the model's secondsPerAnswer and lives, and
            // taps the button at the index of the first answer whose correctness matches; stage
            // must not be null.
            val answers = model.stage.value!!.tutorialState(model.secondsPerAnswer, model.lives).quiz.answers
            model.choices.answersState.value[answers.indexOfFirst { it.isTheCorrectAnswer == correct }].onClick()
            idle()
        }

        assertEquals("Read the sentence and tap the word that completes it.", model.messageFlow.value.text)
        // A wrong answer leaves the tutorial at FIRST.
        tap(correct = false)
        assertEquals(TutorialStep.FIRST, model.stage.value)
        tap(correct = true)
        assertEquals(TutorialStep.SECOND, model.stage.value)
        assertEquals(TrainerSubjectModel.SimpleText("They ... at home."), model.subjectModel.subject.value)
        tap(correct = true)
        assertEquals(
            "With the timer on, you have ${model.secondsPerAnswer} seconds for an answer. Answer this one.",
            model.messageFlow.value.text,
        )

        // The lives do not close the tutorial before its last step; the timer moves on to it.
        model.hudModel.attemptsText.onClick()
        assertEquals(0, closed)
        // Tapping the timer moves the tutorial to FORTH.
        model.hudModel.timerText.onClick()
        idle()
        assertEquals(TutorialStep.FORTH, model.stage.value)
        assertEquals(
            "You start with ${model.lives} lives, and a wrong answer costs one. Tap them or home to finish.",
            model.messageFlow.value.text,
        )
        // At FORTH, tapping the lives calls onTapHome exactly once.
        model.hudModel.attemptsText.onClick()
        assertEquals(1, closed)
        model.cancel()
    }
}
