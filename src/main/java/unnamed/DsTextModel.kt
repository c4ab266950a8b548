package unnamed

import androidx.compose.ui.text.TextStyle
import theme.AppColor

/**
 * DS text model
 */
class DsTextModel(
    var text: String,
    val textStyle: TextStyle,
    val color: AppColor,
    val maxLines: Int = Int.MAX_VALUE
) : ListItem {
    companion object {
        /**
         * Shared instance: text is a var, so changing it here changes it for every user of empty.
         */
        val empty = DsTextModel(
            "",
            TextStyle(),
            AppColor.TIG_PRIMARY
        )
    }
}
