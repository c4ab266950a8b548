package unnamed

import design.ColorIcon
import design.SizeIcon

/**
 * Plain holder read by dsCircle for diameter and fill colour.
 */
public class CircleModel(
    public val size: SizeIcon,
    public val color: ColorIcon,
)
