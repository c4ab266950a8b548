/*
 * Draws a 44dp row with a bordered track whose inner bar fills a share of the width set by the
 * model's value, followed by two fading text labels. Each flow of FeedbackState is collected into
 * Compose State, so a new emission recomposes the bar. The small private getters only read those
 * states. The leading label is offered only when the first flag is on and the second off, and the
 * trailing label only in the reverse case, so when both flags match neither label is shown.
 */
package unnamed

import theme.AppColor
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
fun dsProgressBar(
    @Suppress("StateFlowValueCalledInComposition") model: FeedbackState,
    modifier: Modifier,
) {
    // collectAsState without an initial value takes the flow's current value, so these flows are
    // read as StateFlows and start with their present contents.
    val colorState: State<AppColor> = model.colorFlow.collectAsState()
    val valueState: State<Float> = model.valueFlow.collectAsState()
    val positiveState: State<DsTextModel> = model.positiveFlow.collectAsState()
    val negativeState: State<DsTextModel> = model.negativeFlow.collectAsState()
    val firstVisible = model.firstVisible.collectAsState()
    val secondVisible = model.secondVisible.collectAsState()

    Row(
        modifier = modifier
            .height(44.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        Box(
            modifier = Modifier
                .height(model.trackHeight)
                .weight(1f)
                .border(
                    model.strokeWidth,
                    model.borderColor.color(),
                    RoundedCornerShape(model.trackCornerRadius)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // fillMaxWidth takes the raw value as a fraction of the track, and the padding is
            // applied inside that width: a 200dp track, value 0.5 and 1dp stroke give a 100dp box
            // with a 98dp coloured bar.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .height(model.innerHeight)
                    .fillMaxWidth(getProgress(valueState))
                    .padding(horizontal = model.strokeWidth)
                    .clip(RoundedCornerShape(model.innerCornerRadius))
                    .background(getTrackColor(colorState).color())
            )
        }

        (getLeadingVisible(firstVisible) && !getTrailingVisible(secondVisible)).let {
            // Visible only when the first flag is true and the second false; if both are true this
            // label is hidden too.
            AnimatedTransitions.animateFade(
                visible = it,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(top = 4.dp),
                200,
                500,
            ) {
                dsTextView(
                    model = getLeadingText(positiveState),
                )
            }
        }

        (getTrailingVisible(secondVisible) && !getLeadingVisible(firstVisible)).let {
            // Mirror of the leading label: visible only when the second flag is true and the first
            // false.
            AnimatedTransitions.animateFade(
                visible = it,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(top = 4.dp),
                200,
                500,
            ) {
                dsTextView(
                    model = getTrailingText(negativeState),
                )
            }
        }
    }
}

/**
 * These getters read State.value while composing, so they are the reads that subscribe this
 * composable to recomposition on each new emission.
 */
private fun getTrackColor(colorState: State<AppColor>) = colorState.value

private fun getProgress(valueState: State<Float>) = valueState.value

private fun getLeadingText(positiveState: State<DsTextModel>) = positiveState.value

private fun getTrailingText(negativeState: State<DsTextModel>) = negativeState.value

private fun getLeadingVisible(firstVisible: State<Boolean>) = firstVisible.value

private fun getTrailingVisible(secondVisible: State<Boolean>) = secondVisible.value
