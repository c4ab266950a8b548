package unnamed

import theme.AppSize

/**
 * Holds menu content; style may be null and onClick takes no arguments.
 */
class AdMenuItems(
    val titles: List<ListItem>,
    val actions: List<ListItem>,
    val style: AppSize?,
    val onClick: () -> Unit
)
