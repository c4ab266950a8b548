/*
 * Holds a list item's observed state and an optional click handler.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

class ToggleModel(
    val value: StateFlow<*>,
    val onClick: (() -> Unit)? = null,
) : ListItem
