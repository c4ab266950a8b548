/*
 * Bundles a coroutine scope with the flows that progress feedback reads: wrong-answer events,
 * progress value, and positive and negative streak titles; each flow defaults to an empty one.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class ProgressBarModel(
    val scope: CoroutineScope,
    val isAnswerWrongFlow: SharedFlow<Boolean> = MutableSharedFlow(),
    val valueFlow: StateFlow<Float> = MutableStateFlow(0f),
    val positiveTitleFlow: StateFlow<StreakModel?> = MutableStateFlow(null),
    val negativeTitleFlow: StateFlow<StreakModel?> = MutableStateFlow(null),
)
