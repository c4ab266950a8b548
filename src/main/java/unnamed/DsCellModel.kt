package unnamed

import theme.AppSize

/**
 * Holds menu content; cellHeight may be null and onClick takes no arguments.
 */
class DsCellModel(
    val titles: List<ListItem>,
    val actions: List<ListItem>,
    val cellHeight: AppSize?,
    val onClick: () -> Unit
)
