/*
 * Describes a divider that is horizontal, separator-colored and 1 dp thick unless told otherwise.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import theme.AppColor

class DividerSpec(
    val direction: Direction = Direction.horizontal,
    val color: AppColor = AppColor.SEPARATOR,
    val thickness: Dp = 1.dp,
)
