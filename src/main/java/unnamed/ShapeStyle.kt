/*
 * Pairs an AppColor with an AppSize corner radius to style a shape.
 */
package unnamed

import theme.AppColor
import theme.AppSize

class ShapeStyle(val color: AppColor, val cornerRadius: AppSize)
