/*
 * Builds the heads-up display state for a game screen. Incoming score, round-time and attempt
 * flows become styled text models, and every action callback is wrapped in a button model that
 * plays the button sound first. The derived flows use stateIn on the given scope with
 * WhileSubscribed and start as DsTextModel.empty. Timer visibility comes from a flow seeded from
 * the settings store and refreshed on every storage change. isHintShown is shared between
 * showHint, which raises it for a while, and the two question buttons, which clear it and record
 * in storage that help was highlighted for trainerKind.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.time.Duration
import theme.AppColor
import theme.AppSize

class HudModel(
    private val scope: CoroutineScope,
    private val trainerKind: ExerciseType = ExerciseType.BASIC_PRONOUN,
    progressBarModel: ProgressBarModel,
    scoresFlow: StateFlow<Long>,
    roundTimeFlow: StateFlow<Duration>,
    attemptsFlow: StateFlow<Int>,
    isPaused: StateFlow<Boolean>,
    recordString: String,
    val storage: SettingsStore,
    audioPlayer: AudioPlayer,
    onTimerTap: () -> Unit,
    onAttemptsTap: () -> Unit,
    homeAction: () -> Unit,
    helpAction: () -> Unit,
    pauseAction: () -> Unit,
    restartAction: () -> Unit
) {
    private val isPausedFlow = isPaused
    /**
     * Seeded from storage at construction, so the timer text is right before any change is
     * collected; the init collector keeps it current afterwards.
     */
    private val isTimerOnState = MutableStateFlow(storage.isTimerOn())
    val isHintShown = MutableStateFlow(false)

    /**
     * Initializers run in declaration order, so this block must stay below isTimerOnState or it
     * would write to an uninitialized field.
     */
    init {
        // Re-read the timer setting whenever the storage reports a change
        scope.launch {
            storage.changes.collect {
                isTimerOnState.value = storage.isTimerOn()
            }
        }
    }

    /**
     * The upstream score flow is only collected while the UI subscribes; until the first value
     * arrives the label is empty.
     */
    val scoreState = scoresFlow.map {
        DsTextModel(
            it.toString(),
            TextStyle(fontSize = 22.sp, fontWeight = FontWeight.ExtraBold),
            color = AppColor.TIG_TERTIARY
        )
    }.stateIn(
        scope,
        SharingStarted.WhileSubscribed(),
        DsTextModel.empty
    )
    val recordText = DsTextModel(
        recordString,
        TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium),
        color = AppColor.TIG_TERTIARY
    )

    val homeButton = IconButtonModel(
        icon = StyledIconModel(
            type = IconType.HOME,
            color = AppColor.TIG_TERTIARY,
            size = AppSize.M
        ),
        onClick = {
            homeClick(audioPlayer, homeAction)
        }
    )

    val pauseButton = IconButtonModel(
        icon = StyledIconModel(
            type = IconType.PAUSE,
            color = AppColor.TIG_TERTIARY,
            size = AppSize.M
        ),
        onClick = {
            pauseClick(audioPlayer, pauseAction)
        }
    )

    val restartButton = IconButtonModel(
        icon = StyledIconModel(
            type = IconType.RESTART,
            color = AppColor.TIG_TERTIARY,
            size = AppSize.M
        ),
        onClick = {
            restartClick(audioPlayer, restartAction)
        }
    )

    /**
     * Uses the same pauseAction as pauseButton, so whether a tap pauses or resumes is decided by
     * that callback.
     */
    val playButton = IconButtonModel(
        icon = StyledIconModel(
            type = IconType.PLAY,
            color = AppColor.TIG_TERTIARY,
            size = AppSize.M
        ),
        onClick = {
            playClick(audioPlayer, pauseAction)
        }
    )

    /**
     * Exposes the externally supplied pause flow, which is separate from isHintShown used for
     * hints.
     */
    fun getIsPausedFlow(): StateFlow<Boolean> = isPausedFlow

    /**
     * Inside this initializer the name refers to the constructor parameter, which shadows the
     * property; timerText uses this.roundTimeFlow to reach the derived flow.
     */
    private val roundTimeFlow = combine(roundTimeFlow, isTimerOnState) { time, isTimerOn ->
        if (isTimerOn) {
            // Truncates to tenths of a second: 12345 ms gives 12.345, then 123.45, then 123 and
            // finally 12.3.
            val second = ((time.inWholeMilliseconds / 1000.0) * 10).toInt() / 10.0
            DsTextModel(
                second.toString(),
                TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold),
                color = AppColor.TIG_INVERTED
            )
        } else {
            // When the timer setting is off the button keeps its frame but shows no label.
            DsTextModel.empty
        }
    }.stateIn(
        scope,
        SharingStarted.WhileSubscribed(),
        DsTextModel.empty
    )

    val timerText = ButtonModel(
        label = this.roundTimeFlow,
        height = AppSize.XXL,
        width = ContentWidth.Fixed(AppSize.XL3.value),
        color = AppColor.RED,
    ) {
        timerTapClick(audioPlayer, onTimerTap)
    }

    /**
     * Same shadowing as roundTimeFlow: the map reads the constructor parameter, and attemptsText
     * reads the property through this.
     */
    private val attemptsFlow = attemptsFlow.map {
        DsTextModel(
            it.toString(),
            TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold),
            color = AppColor.TIG_INVERTED
        )
    }.stateIn(
        scope,
        SharingStarted.WhileSubscribed(),
        DsTextModel.empty
    )

    val attemptsText = ButtonModel(
        label = this.attemptsFlow,
        height = AppSize.XXL,
        width = ContentWidth.Fixed(AppSize.XL3.value),
        color = AppColor.RED,
    ) {
        attemptsTapClick(audioPlayer, onAttemptsTap)
    }

    val progressBar = FeedbackState(progressBarModel)
    val questionButton = IconButtonModel(
        icon = StyledIconModel(
            type = IconType.QUESTION,
            color = AppColor.TIG_TERTIARY,
            size = AppSize.M
        ),
        onClick = {
            questionClick(audioPlayer, helpAction)
        }
    )

    val helpButton = IconButtonModel(
        icon = StyledIconModel(
            type = IconType.QUESTION,
            color = AppColor.ORANGE,
            size = AppSize.M
        ),
        onClick = {
            helpLabelClick(audioPlayer, helpAction)
        }
    )

    private fun homeClick(audioPlayer: AudioPlayer, onClick: () -> Unit) {
        audioPlayer.play(Sound.BUTTON)
        onClick()
    }

    private fun pauseClick(audioPlayer: AudioPlayer, onClick: () -> Unit) {
        audioPlayer.play(Sound.BUTTON)
        onClick()
    }

    private fun restartClick(audioPlayer: AudioPlayer, onClick: () -> Unit) {
        audioPlayer.play(Sound.BUTTON)
        onClick()
    }

    private fun playClick(audioPlayer: AudioPlayer, onClick: () -> Unit) {
        audioPlayer.play(Sound.BUTTON)
        onClick()
    }

    private fun questionClick(audioPlayer: AudioPlayer, onClick: () -> Unit) {
        audioPlayer.play(Sound.BUTTON)
        onClick()
        // Clearing after the action hides any running hint. Marking the trainer as highlighted
        // makes every later showHint call return true at once.
        isHintShown.value = false
        storage.markGameHelpHighlighted(trainerKind)
    }

    /**
     * Same behaviour as questionClick, reached from the orange help button instead.
     */
    private fun helpLabelClick(audioPlayer: AudioPlayer, onClick: () -> Unit) {
        audioPlayer.play(Sound.BUTTON)
        onClick()
        isHintShown.value = false
        storage.markGameHelpHighlighted(trainerKind)
    }

    private fun timerTapClick(audioPlayer: AudioPlayer, onClick: () -> Unit) {
        audioPlayer.play(Sound.BUTTON)
        onClick()
    }

    private fun attemptsTapClick(audioPlayer: AudioPlayer, onClick: () -> Unit) {
        audioPlayer.play(Sound.BUTTON)
        onClick()
    }

    /**
     * Counts hints started by this instance only; it is not saved, so a new HudModel starts again
     * at zero.
     */
    private var showCount = 0
    /**
     * Returns false when a hint is already visible or has just been started. It returns true once
     * help is marked in storage or after three hints: calls one to three show a hint, and the
     * fourth finds showCount equal to 3.
     */
    fun showHint(): Boolean {
        if (isHintShown.value == true) return false
        if (storage.isGameHelpHighlighted(trainerKind)) return true
        if (showCount > 2) return true
        showCount++
        scope.launch {
            // isHintShown is raised for five seconds and then cleared, independent of the pause
            // flow passed in.
            isHintShown.value = true
            // The delay runs in scope, so cancelling the scope during these five seconds leaves
            // isHintShown true.
            delay(5000)
            isHintShown.value = false
        }
        return false
    }

    fun clearState() {
    }
}
