package unnamed

import androidx.compose.runtime.Composable

/**
 * Renders any supported cell model; a type not listed here throws IllegalArgumentException at
 * composition time.
 */
@Composable
fun DsCellItem.display() {
    when (this) {
        is DsButtonModel        -> dsButton(this)
        is AnswerButtonItem     -> dsAnswerButton(this)
        is DsTextModel          -> dsTextView(this)
        is TrainerSubjectModel  -> trainerElement()
        is RadioButtonModel     -> dsRadioButton(this)
        is CloseButtonConfig    -> dsCloseButton(this)
        else                    -> throw IllegalArgumentException("Unknown DsDisplayable type")
    }
}
