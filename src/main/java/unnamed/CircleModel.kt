/*
 * Carries the size and color that dsCircle uses to draw a circle.
 */
package unnamed

import theme.AppColor
import theme.AppSize

public class CircleModel(
    public val size: AppSize,
    public val color: AppColor,
)
