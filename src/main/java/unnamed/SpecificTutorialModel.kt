/*
 * Builds the display models for the tutorial screen from an ExerciseType. The title comes from its
 * title, the subtitle comes from describe(), and the close button calls onClose.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import theme.AppColor
import theme.AppSize

class SpecificTutorialModel(trainerKind: ExerciseType, onClose: () -> Unit) {
    /**
     * The icon size AppSize.M matches the circle that specificTutorial draws behind this button.
     */
    val closeButton = IconButtonModel(
        icon = StyledIconModel(
            type = IconType.CLOSE,
            color = AppColor.TIG_PRIMARY,
            size = AppSize.M
        ),
        onClick = onClose
    )

    /**
     * The title is bold at 32.sp and wraps to at most two lines.
     */
    val title = DsTextModel(
        text = trainerKind.title,
        textStyle = TextStyle(
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold
        ),
        color = AppColor.TIG_PRIMARY,
        maxLines = 2
    )
    val subtitle = DsTextModel(
        text = trainerKind.describe(),
        textStyle = TextStyle(
            fontSize = 22.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Italic
        ),
        color = AppColor.TIG_PRIMARY,
        maxLines = 20000
    )
}
