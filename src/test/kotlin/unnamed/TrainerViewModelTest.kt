/*
 * Checks the trainer's rules for score, lives, time and finishing on a MAKE_OR_DO trainer fed by
 * Alternating. game builds a trainer with the timer setting forced to the state asked for.
 * pausedTimedGame pauses before starting the timer, so the clock stands still and the asserted
 * values are exact. SilentPlayer is also used by the other game tests.
 */
package unnamed

import android.os.Looper
import com.russhwolf.settings.SettingsInitializer
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Plays nothing; the game rules do not depend on sound. */
internal object SilentPlayer : AudioPlayer {
    override fun play(resource: Sound, volume: Float?) {}
    override fun stop() {}
    override fun release() {}
    override fun setStorage(storage: SettingsStore) {}
}

/**
 * Shared by every question of Alternating, which lists wrong first.
 */
private val right = Answer("right", true)
private val wrong = Answer("wrong", false)

/** Asks two questions in turn, so each one differs from the one before. */
private class Alternating : QuestionSource {
    private var count = 0
    // count++ % 2 gives "q0", "q1", "q0" and so on.
    override fun nextQuestion() =
        TrainerQuestion(TrainerSubjectModel.SimpleText("q${count++ % 2}"), listOf(wrong, right))
}

@RunWith(RobolectricTestRunner::class)
class TrainerViewModelTest {

    @Before
    fun setUp() {
        SettingsInitializer().create(RuntimeEnvironment.getApplication())
    }

    private fun game(
        timerOn: Boolean, limit: Duration = 10.seconds, step: Duration = 1.seconds, lives: Int = 3,
        player: AudioPlayer = SilentPlayer,
    ): TrainerViewModel {
        val storage = SettingsStore()
        // toggleTimerOn flips the setting, so it runs only when the stored state differs from the
        // wanted one.
        if (storage.isTimerOn() != timerOn) storage.toggleTimerOn()
        return TrainerViewModel(ExerciseType.MAKE_OR_DO, Alternating(), GameConfiguration(limit, step, lives), player, storage, lives)
    }

    /** Paused, the clock stands still, so the timed scores are exact. */
    private fun pausedTimedGame(limit: Duration = 10.seconds, step: Duration = 1.seconds, lives: Int = 3) =
        game(true, limit, step, lives).apply { togglePause(); startTimer() }

    @Test
    fun timedAnswersScoreTheUsedBonusPlusTimeLeftAndWrongOnesCostALife() {
        val game = pausedTimedGame()
        // With the clock paused, time moves only by the 1-second step per answer: 10 s, then 9 s
        // after this right answer and 8 s after the wrong one, which also takes a life but no
        // score.
        game.answerTapHandler(right)
        assertEquals(100L, game.scoreFlow.value)
        assertEquals(9.seconds, game.timeLeftFlow.value)
        game.answerTapHandler(wrong)
        assertEquals(100L, game.scoreFlow.value)
        assertEquals(2, game.livesFlow.value)
        assertEquals(8.seconds, game.timeLeftFlow.value)
        game.answerTapHandler(right)
        assertEquals(200L, game.scoreFlow.value)
        assertFalse(game.finishedFlow.value)
    }

    @Test
    fun losingTheLastLifeFinishesAndLaterTapsCountNothing() {
        // With two lives, the second wrong answer finishes the game, and a right tap after that
        // adds nothing.
        val game = pausedTimedGame(lives = 2)
        game.answerTapHandler(wrong)
        assertFalse(game.finishedFlow.value)
        game.answerTapHandler(wrong)
        assertTrue(game.finishedFlow.value)
        game.answerTapHandler(right)
        assertEquals(0L, game.scoreFlow.value)
    }

    @Test
    fun bonusTimeRunningOutFinishesEvenOnRightAnswers() {
        // With a 2-second limit and a 1-second step, two answers use up all the time and finish
        // the game with 40 points and all three lives.
        val game = pausedTimedGame(limit = 2.seconds)
        game.answerTapHandler(right)
        assertFalse(game.finishedFlow.value)
        game.answerTapHandler(right)
        assertTrue(game.finishedFlow.value)
        assertEquals(40L, game.scoreFlow.value)
        assertEquals(3, game.livesFlow.value)
    }

    /** With the app's own player, which plays the timeout's sound only on the main thread. */
    @Test
    fun timeRunningOutCostsALifeUntilTheGameFinishes() {
        val player = AudioPlayerAndroid(RuntimeEnvironment.getApplication())
        // A 300 ms limit with a 100 ms step and two lives, on a running clock.
        val game = game(true, limit = 300.milliseconds, step = 100.milliseconds, lives = 2, player = player)
        game.startTimer()
        val end = System.currentTimeMillis() + 5_000
        // Polls every 20 ms for at most five seconds, draining the main looper each time so
        // main-thread work runs; the game must end with no lives and no score.
        while (!game.finishedFlow.value && System.currentTimeMillis() < end) {
            Thread.sleep(20) // the game clock runs on real time
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(game.finishedFlow.value)
        assertEquals(0, game.livesFlow.value)
        assertEquals(0L, game.scoreFlow.value)
    }

    @Test
    fun untimedGameKeepsLivesAndScoresLessForSlowAnswers() = runBlocking {
        val game = game(false)
        game.startTimer()
        // Untimed, four wrong answers keep all three lives.
        repeat(4) { game.answerTapHandler(wrong) }
        assertEquals(3, game.livesFlow.value)
        assertFalse(game.finishedFlow.value)
        game.answerTapHandler(right)
        val fast = game.scoreFlow.value
        assertTrue("$fast", fast in 40L..50L)
        // Waits until timeLeftFlow reaches 2 seconds, so the next answer is slow and must add
        // between 1 and 23, less than the fast one's 40 to 50.
        withTimeout(5_000) { game.timeLeftFlow.first { it >= 2.seconds } }
        game.answerTapHandler(right)
        assertTrue("${game.scoreFlow.value - fast}", game.scoreFlow.value - fast in 1L..23L)
        // finishGame ends the game even with lives left.
        game.finishGame()
        assertTrue(game.finishedFlow.value)
    }
}
