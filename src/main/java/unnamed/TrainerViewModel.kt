package unnamed

import kotlin.math.ln
import kotlin.math.max
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Provides all logic for the Trainer games.
 */
class TrainerViewModel(
    val trainerKind: ExerciseType,
    private val questionSource: QuestionSource,
    private val configuration: GameConfiguration,
    private val audioPlayer: AudioPlayer,
    storage: SettingsStore,
    val buttonsPerRow: Int
) {

    private var running: Boolean = false

    private val timed = storage.isTimerOn()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val _score = MutableStateFlow(0L)
    val scoreFlow: StateFlow<Long> = _score

    private val _bonusTime = MutableStateFlow(configuration.timeLimit)

    /**
     * With the timer off, this value counts up from zero as the elapsed time instead of counting
     * down.
     */
    private val _timeLeft = MutableStateFlow(if (timed) _bonusTime.value else 0.seconds)
    val timeLeftFlow: StateFlow<Duration> = _timeLeft

    private val _lives = MutableStateFlow(configuration.startingLives)
    val livesFlow: StateFlow<Int> = _lives

    private val _currentQuestion = MutableStateFlow<TrainerQuestion?>(null)
    val questionFlow: StateFlow<TrainerQuestion?> = _currentQuestion


    // This bus sends true if the answer was wrong.
    private val _answerEvents = MutableSharedFlow<Boolean>()
    val answerEvents: SharedFlow<Boolean> = _answerEvents

    private var _paused = MutableStateFlow(false)
    var pausedFlow: StateFlow<Boolean> = _paused
        private set

    private val _finished = MutableStateFlow(false)
    val finishedFlow: StateFlow<Boolean> = _finished

    private fun applyBonus() {
        // Each consumeLife call shortens the bonus; at zero the game ends. For example, 10s limit
        // and 1s step allow about 10 questions.
        _bonusTime.value = (_bonusTime.value - configuration.bonusStep).coerceAtLeast(Duration.ZERO)
    }

    private val refillTimer: () -> Unit = {
        _bonusTime.value = configuration.timeLimit
        _timeLeft.value = if (timed) configuration.timeLimit else 0.seconds
    }

    private val resetLives: () -> Unit = {
        _lives.value = configuration.startingLives
    }

    /**
     * Loops until the question differs from the current one, so a source that always repeats one
     * question blocks here.
     */
    fun refreshQuestion() {
        var next: TrainerQuestion
        do {
            next = questionSource.nextQuestion()
        } while (next == _currentQuestion.value)
        _currentQuestion.value = next
    }

    /** Called when a word is tapped by the user. */
    val answerTapHandler: (Answer) -> Unit = { tappedAnswer ->
        if (running) {
            // Timed example: limit 10s, bonus 7s, 4s left gives (3s + 4s) = 7000ms / 100 = 70.
            // Untimed: 3s elapsed gives 50 / (1 + ln 4) ≈ 20.
            val wrong = !tappedAnswer.isTheCorrectAnswer
            emitAnswerAsync(wrong)

            // resolve question
            if (!tappedAnswer.isTheCorrectAnswer) {
                audioPlayer.play(Sound.WRONG)
            } else {
                // scoring for right answer
                if (timed){
                    // Score: used-up bonus time plus the time left, in milliseconds divided by 100
                    _score.value += (((configuration.timeLimit - _bonusTime.value) + _timeLeft.value)).toInt(DurationUnit.MILLISECONDS) / 100
                } else{
                    // Score when the timer is off: 50 points, diminishing logarithmically with the seconds
                    // that passed since the question was shown.
                    _score.value += (50 / (1 + ln(_timeLeft.value.toDouble(DurationUnit.SECONDS) + 1))).toLong()
                }
            }

            // Correct answers also pass through consumeLife, which shrinks the bonus time, so a
            // right answer can still end the game.
            if (!consumeLife(loseLife = wrong)) {
                finishGame()
            }
        }
    }



    /** Starts the game loop, which counts the time down (or up, if the timer is off). */
    fun startTimer() {
        // Prevents a second call from launching a parallel loop that would tick the time twice as
        // fast.
        if (running) return
        running = true
        refreshQuestion()


        scope.launch{
            while (running) {
                // The untimed branch ignores pause and lives and only counts elapsed time.
                if (!timed) {
                    delay(100)
                    _timeLeft.update { it + 100.milliseconds }
                    continue
                }

                if (_paused.value) {
                    delay(100)
                    continue
                }
                if (_lives.value == 0) {
                    finishGame()
                    break
                }


                // Always decrement time if possible
                if (_timeLeft.value > Duration.ZERO) {
                    // The delay sits inside this branch so a tick happens before the zero check
                    // below.
                    delay(100)
                    _timeLeft.update { (it - 100.milliseconds).coerceAtLeast(Duration.ZERO) }
                }

                // Then check what to do after that
                if (_timeLeft.value == Duration.ZERO
                ) {
                    // Running out of time costs a life exactly like a wrong tap, then a new
                    // question starts with the reset time.
                    // This runs on the main thread, as taps and the audio player do, so the two
                    // never change lives and time at once; a tap that came first has reset the time.
                    withContext(Dispatchers.Main) {
                        if (_timeLeft.value > Duration.ZERO) return@withContext
                        if (consumeLife(loseLife = true)) {
                            emitAnswerAsync(true)
                            audioPlayer.play(Sound.WRONG)
                        } else {
                            finishGame()
                        }
                    }
                }
            }
        }
    }

    /**
     * If the timer is on, it shortens the bonus time and takes a life if [loseLife] is set. Returns false if no
     * time or no lives are left, so the game has to end; otherwise a new question is shown.
     */
    fun consumeLife(loseLife: Boolean): Boolean {

        if (timed) {
            if ((_lives.value > 0)) {
                applyBonus()
                if (loseLife) {
                    _lives.value = max(0, _lives.value - 1)
                }
                // If there is time left, and the player has lives, a new question will be generated
                if (_bonusTime.value > Duration.ZERO && (_lives.value > 0)) {
                    refreshQuestion()
                    // The next question's countdown starts from the already shortened bonus time.
                    _timeLeft.value = _bonusTime.value
                    return true
                }
            }
        } else {
            // If the timer is off, there are no lives and no bonus time. The new question is just refreshed, and the
            // time left is set to 0, so a new timer will be started.
            refreshQuestion()
            // Restarts the elapsed-time count for the new question.
            _timeLeft.value = 0.seconds
            return true
        }
        // Reached with the timer on when lives were already zero, or bonus time or lives ran out.
        return false
    }

    fun finishGame() {
        _finished.value = true
        running = false
        // Cancelling stops the loop and pending emits; this scope cannot launch again, so the view
        // model is single-use.
        scope.cancel()
    }

    fun togglePause() {
        _paused.value = !_paused.value
    }

    fun emitAnswerAsync(wrong: Boolean) {
        // emit may suspend until collectors receive it, so it runs in its own coroutine to keep
        // the tap handler from waiting.
        scope.launch {
            _answerEvents.emit(wrong)
        }
    }
}
