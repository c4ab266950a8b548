/*
 * Draws any ListItem by choosing its composable from the item's concrete model type.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun ListItem.display() {
    // Any ListItem subtype not matched here throws IllegalArgumentException during composition.
    when (this) {
        is ButtonModel     -> dsButton(this)
        is DsTextModel          -> dsTextView(this)
        is TrainerSubjectModel  -> trainerElement()
        is RadioButtonModel     -> dsRadioButton(this)
        is IconButtonModel    -> dsIconButton(this)
        is ToggleModel      -> dsToggle(this)
        else                    -> throw IllegalArgumentException("Unknown DsDisplayable type")
    }
}
