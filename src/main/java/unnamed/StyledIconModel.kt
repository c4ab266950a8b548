package unnamed

import androidx.compose.ui.unit.Dp
import theme.AppColor
import theme.AppSize

class StyledIconModel(
    val type: IconType,
    val color: AppColor,
    val size: AppSize? = null,
    val width: Dp? = null
) {
    /**
     * An explicit width wins over size; with neither set, AppSize.M applies.
     */
    fun resolveWidth(): Dp {
        if (width != null) return width
        if (size != null) return size.dp
        return AppSize.M.dp // fallback
    }
}
