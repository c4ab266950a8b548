package unnamed

import androidx.compose.ui.unit.Dp
import designsystem.AppColor
import designsystem.IconSize

class StyledIconModel(
    val icon: IconSource,
    val color: AppColor,
    val size: IconSize? = null,
    val width: Dp? = null
) {
    /**
     * An explicit width wins over size; with neither set, IconSize.M applies.
     */
    fun resolveWidth(): Dp {
        if (width != null) return width
        if (size != null) return size.dp
        return IconSize.M.dp // fallback
    }
}
