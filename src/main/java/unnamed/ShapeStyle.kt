package unnamed

import A3.AppColor
import A3.CornerRadius

/**
 * Pairs a fill color with a corner radius for drawing a shape.
 */
class ShapeStyle(val color: AppColor, val cornerRadius: CornerRadius)
