package unnamed

import dimension.Dimension

class ToolbarButton(
    val enabled: Boolean = true,
    val icon: StyledIconModel,
    val action: () -> Unit,
    sizeOverride: Dimension? = null,
    val textStyle: ShapeStyle? = null,
) : ListItem {
    /**
     * An explicit size override wins; otherwise the icon's resolved width sets the size.
     */
    val size: Float = sizeOverride?.value ?: icon.resolveWidth()
}
