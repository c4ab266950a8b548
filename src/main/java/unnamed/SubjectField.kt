package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned

@Composable
public fun subjectFieldView(
    model: SubjectModel,
    modifier: Modifier = Modifier,
    onLayout: (LayoutCoordinates) -> Unit = {}
) {
    val subjectField = model.subject.collectAsState()
    // Only half the available width is taken, and onLayout receives this column's layout
    // coordinates after every placement, whether or not a subject is shown.
    Column(modifier = modifier.fillMaxWidth(0.5f).onGloballyPositioned(onLayout)) {
        // A null subject renders nothing, leaving an empty column that still reports its position.
        subjectField.currentValue?.display()
    }
}

private val State<ListItem?>.currentValue: ListItem?
    get() = value
