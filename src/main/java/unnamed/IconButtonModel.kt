/*
 * Describes a clickable icon button shown as a list item, with optional enabled state and
 * background shape.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import theme.AppSize

class IconButtonModel(
    val enabled: Boolean = true,
    val icon: StyledIconModel,
    val onClick: () -> Unit,
    sizeOverride: AppSize? = null,
    val backgroundShape: ShapeStyle? = null,
) : ListItem {
    /**
     * Uses the override's value when one is given, otherwise the width the icon resolves.
     */
    val size: Dp = sizeOverride?.value ?: icon.resolveWidth()
}
