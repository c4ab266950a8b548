package unnamed

import theme.AppSize

/**
 * Holds menu content; style may be null and onTap takes no arguments.
 */
class AdMenuItems(
    val leftItems: List<ListItem>,
    val rightItems: List<ListItem>,
    val style: AppSize?,
    val onTap: () -> Unit
)
