/*
 * Drives a scripted tutorial over the game HUD, with stage as the single source of truth. Each
 * TutorialStep maps to a tutorial state whose text, quiz subject and answers are exposed as lazily
 * started state flows in a main-thread scope that cancel ends. Correct answers advance the step,
 * tapping the timer moves the third step to the fourth, and tapping the lives on the fourth step
 * calls onTapHome.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import theme.AppColor

class TutorialViewModel(
    configuration: AppConfiguration,
    audioPlayer: AudioPlayer,
    storage: SettingsStore,
    onTapHome: () -> Unit
) {

    /**
     * A fresh Job owns every flow and model started here; the lazily shared flows keep collecting
     * until cancel is called.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)
    /**
     * Truncated to whole seconds, so a 7.5-second limit becomes 7; passed with lives into every
     * tutorialState call.
     */
    val secondsPerAnswer = configuration.gameConfiguration.timeLimit.inWholeSeconds.toInt()
    val lives = configuration.gameConfiguration.startingLives

    /**
     * A null step yields an empty message and null subject and answers.
     */
    val stage = MutableStateFlow<TutorialStep?>(TutorialStep.FIRST)

    /**
     * Wrong answers are ignored, so the step changes only on a correct tap.
     */
    private fun onAnswer(answer: Answer) {
        if (answer.isTheCorrectAnswer) {
            stage.value = stage.value?.next()
        }
    }

    fun cancel() {
        scope.cancel()
    }

    /**
     * Only the third step advances when the timer is tapped; on any other step the
     * callback does nothing.
     */
    private fun advanceStage() {
        if (stage.value == TutorialStep.THIRD) {
            stage.value = TutorialStep.FORTH
        }
    }

    /**
     * Emits DsTextModel.empty until first collected and whenever the step has no text.
     */
    val messageFlow = StageCollector(stage)
        .stateIn(scope, SharingStarted.Lazily, DsTextModel.empty)

    /**
     * HUD values are fixed flows never updated here; the timer and lives taps are rewired to the
     * tutorial's step checks, and help, pause and restart do nothing.
     */
    val hudModel = HudModel(
        scope = scope,
        progressBarModel = ProgressBarModel(
            scope = scope,
        ),
        scoresFlow = MutableStateFlow(0L),
        roundTimeFlow = MutableStateFlow(configuration.gameConfiguration.timeLimit),
        attemptsFlow = MutableStateFlow(lives),
        isPaused = MutableStateFlow(false),
        recordString = "12345",
        storage = storage,
        audioPlayer = audioPlayer,
        onTimerTap = { advanceStage() },
        onAttemptsTap = { onContinue(onTapHome) },
        homeAction = onTapHome,
        helpAction = {},
        pauseAction = {},
        restartAction = {}
    )

    /**
     * Rebuilds the tutorial state on each step change and keeps only its quiz subject; null until
     * first collected.
     */
    val subjectModel = SubjectModel(
        stage.map { step ->
            step?.tutorialState(secondsPerAnswer, lives)?.quiz?.subject
        }.stateIn(scope, SharingStarted.Lazily, null)
    )

    /**
     * Same derivation as subjectModel but for the answer list; every tapped answer goes to
     * onAnswer.
     */
    val choices = QuizController(
        answers = stage.map { step ->
            step?.tutorialState(secondsPerAnswer, lives)?.quiz?.answers
        }.stateIn(scope, SharingStarted.Lazily, null),
        onTapAnswer = { onAnswer(it) },
        isPaused = MutableStateFlow(false),
        audioPlayer = audioPlayer,
        2,
    )

    /**
     * Tapping the lives leaves the tutorial only on the fourth step.
     */
    private fun onContinue(onComplete: () -> Unit) {
        if (stage.value == TutorialStep.FORTH) {
            onComplete()
        }
    }

    /**
     * Maps each step emitted by stage to a styled text model, routing every upstream value through
     * StageValueRouter to the downstream collector.
     */
    private inner class StageCollector(private val upstream: Flow<TutorialStep?>) :
        Flow<DsTextModel> {
        override suspend fun collect(collector: FlowCollector<DsTextModel>) {
            upstream.collect(StageValueRouter(collector))
        }

        private inner class StageValueRouter(
            private val downstream: FlowCollector<DsTextModel>,
        ) :
            FlowCollector<TutorialStep?> {
            override suspend fun emit(value: TutorialStep?) {
                // Text is null only when the step itself is null, which selects DsTextModel.empty.
                val text = value?.tutorialState(secondsPerAnswer, lives)?.text
                val model = when {
                    text != null -> DsTextModel(
                        text = text,
                        textStyle = TextStyle(
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold,
                            fontStyle = FontStyle.Normal,
                        ),
                        color = AppColor.TIG_INVERTED,
                    )

                    else -> DsTextModel.empty
                }
                downstream.emit(model)
            }
        }
    }
}
