/*
 * Pairs a radio button's selected-state flow with an optional click handler.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

class RadioButtonModel(
    val value: StateFlow<Boolean>,
    val onClick: (() -> Unit)? = null
) : ListItem
