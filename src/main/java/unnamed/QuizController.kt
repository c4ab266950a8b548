/*
 * Turns the current answer list into clickable green buttons and rebuilds them whenever the
 * answers or the pause flag change. It publishes the result through answersState for the UI to
 * observe.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import theme.AppColor
import theme.AppSize

/**
 * Turns a stream of answers into button models for one round; buttonsPerRow is exposed, not used
 * inside.
 */
class QuizController(
    private val answers: StateFlow<List<Answer>?>,
    private val onTapAnswer: (Answer) -> Unit,
    private val isPaused: StateFlow<Boolean>,
    private val audioPlayer: AudioPlayer,
    val buttonsPerRow: Int,
) {
    /**
     * Collection runs on the Main dispatcher, so answersState is only written from the main
     * thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Starts empty and stays empty until the first non-null answer list arrives, because nulls are
     * filtered out upstream.
     */
    val answersState = MutableStateFlow<List<ButtonModel>>(emptyList())

    init {
        // Rebuild the answer buttons whenever the answers or the pause state change
        coroutineScope.launch {
            // combine waits for a value from both flows; isPaused is a StateFlow and always holds
            // one, so the first non-null list yields buttons at once.
            combine(
                answers.filterNotNull(), isPaused,
                transform = { answers, paused ->
                    answers.asAnswerButtons(paused)
                }
            ).collect { answersState.value = it }
        }
    }

    /**
     * The paused flag is captured when the buttons are built. Buttons built while paused ignore
     * taps, and unpausing rebuilds the buttons with live handlers.
     */
    private fun List<Answer>.asAnswerButtons(paused: Boolean) = map { answer ->
        ButtonModel(
            label = DsTextModel(
                text = answer.text,
                textStyle = TextStyle(
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                ),
                color = AppColor.TIG_INVERTED,
                maxLines = 1,
            ),
            height = AppSize.XLP3,
            width = ContentWidth.Controlled,
            color = AppColor.GREEN,
            onClick = {
                if (!paused) {
                    // The click sound plays before the answer is passed on to onTapAnswer.
                    audioPlayer.play(Sound.BUTTON)
                    onTapAnswer(answer)
                }
            },
        )
    }
}
