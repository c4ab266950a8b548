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

class TutorialViewModel(
    configuration: Leaderboard,
    audioPlayer: AudioPlayer,
    storage: SettingsStore,
    onTapHome: () -> Unit
) {

    /**
     * Main dispatcher because the flows drive Compose state; cancel() ends every flow and the
     * trainer started here.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)
    /**
     * Whole seconds only; a duration of 2.7 s gives 2.
     */
    val textWidth = configuration.textConfig.duration.inWholeSeconds.toInt()
    val lineCount = configuration.textConfig.lineCount

    val stage = MutableStateFlow<TutorialStepMap?>(TutorialStepMap.FIRST)

    /**
     * Wrong answers leave the stage as is; a correct one moves to next(), which may be null once
     * the steps run out.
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
     * Only the third step advances when the trainer reports a lost stage; on any other step the
     * callback does nothing.
     */
    private fun advanceStage() {
        if (stage.value == TutorialStepMap.THIRD) {
            stage.value = TutorialStepMap.FORTH
        }
    }

    /**
     * Emits DsTextModel.EMPTY until first collected and whenever the step has no text.
     */
    val stageFlow = StageCollector(stage)
        .stateIn(scope, SharingStarted.Lazily, DsTextModel.EMPTY)

    val session = TrainerModel(
        coroutineScope = scope,
        serviceModel = ServiceModel(
            scope = scope,
        ),
        step = MutableStateFlow(0L),
        textSpeed = MutableStateFlow(configuration.textConfig.duration),
        sentenceSpeed = MutableStateFlow(lineCount),
        noFocus = MutableStateFlow(false),
        theme = "12345",
        settingsStore = storage,
        audioPlayer = audioPlayer,
        onStageLost = { advanceStage() },
        onSwipe = { onContinue(onTapHome) },
        onTapHome = onTapHome,
        onStartPressed = {},
        onPause = {},
        onPointerLost = {}
    )

    val tutorialFlow = SubjectModel(
        stage.map { step ->
            step?.tutorialState(textWidth, lineCount)?.incentive?.text
        }.stateIn(scope, SharingStarted.Lazily, null)
    )

    val choices = QuizController(
        flow = stage.map { step ->
            step?.tutorialState(textWidth, lineCount)?.incentive?.answers
        }.stateIn(scope, SharingStarted.Lazily, null),
        onAnswer = { onAnswer(it) },
        isLandscape = MutableStateFlow(false),
        audioPlayer = audioPlayer,
        2,
    )

    /**
     * Swiping leaves the tutorial only on the fourth step.
     */
    private fun onContinue(onComplete: () -> Unit) {
        if (stage.value == TutorialStepMap.FORTH) {
            onComplete()
        }
    }

    private inner class StageCollector(private val upstream: Flow<TutorialStepMap?>) :
        Flow<DsTextModel> {
        override suspend fun collect(collector: FlowCollector<DsTextModel>) {
            // Each step value is mapped to a styled text model and passed downstream in order, one
            // emission per step.
            upstream.collect(StageValueRouter(collector))
        }

        private inner class StageValueRouter(
            private val downstream: FlowCollector<DsTextModel>,
        ) :
            FlowCollector<TutorialStepMap?> {
            override suspend fun emit(value: TutorialStepMap?) {
                val text = value?.tutorialState(textWidth, lineCount)?.text
                val model = when {
                    text != null -> DsTextModel(
                        text = text,
                        style = TextStyle(
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold,
                            fontStyle = FontStyle.Normal,
                        ),
                        color = AppColor.TIG_INVERTED,
                        delay = 1_000,
                    )

                    else -> DsTextModel.EMPTY
                }
                downstream.emit(model)
            }
        }
    }
}
