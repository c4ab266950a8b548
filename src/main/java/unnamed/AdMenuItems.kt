package unnamed

import theme.AppSize

/**
 * Holds menu content; style may be null and onTap takes no arguments.
 */
class AdMenuItems(
    val leftItems: List<Any>,
    val rightItems: List<Any>,
    val style: AppSize?,
    val onTap: () -> Unit
)
