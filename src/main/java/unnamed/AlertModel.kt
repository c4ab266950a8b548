/*
 * Holds the prepared text and button models for an alert dialog, built once from the constructor's
 * optional strings. Each absent string yields a null model, so a dialog without a title, message
 * or button text simply lacks that part. Both buttons share one green, bold, single-line style,
 * and each calls its own callback. onDismiss is also exposed as a property, apart from the button.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColor
import theme.AppSize

class AlertModel(
    title: String? = null,
    message: String? = null,
    dismissText: String? = null,
    confirmText: String? = null,
    val background: AppColor = AppColor.BG_PRIMARY,
    cornerRadius: Float = 12.dp.value,
    val onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    // Returns null for null text, which is how the dismiss and confirm buttons become optional.
    private fun createButton(text: String?, onClick: () -> Unit): ButtonModel? {
        if (text == null) {
            return null
        }
        return ButtonModel(
            label = DsTextModel(
                text = text,
                textStyle = TextStyle(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.sp
                ),
                color = AppColor.GREEN,
                maxLines = 1
            ),
            icon = null,
            height = AppSize.XXLP,
            width = ContentWidth.WrapContent(
                padding = AppSize.M.value
            ),
            color = null,
            cornerSize = null,
            onClick = onClick
        )
    }

    val titleText = if (title != null)
        DsTextModel(
            text = title,
            textStyle = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            ),
            color = AppColor.TIG_PRIMARY,
            maxLines = 10
        )
    else null

    // Unlike the title's 10-line cap, the message allows up to 10000 lines and uses a light
    // weight.
    val messageText = if (message != null)
        DsTextModel(
            text = message,
            textStyle = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.Light,
            ),
            color = AppColor.TIG_PRIMARY,
            maxLines = 10000
        )
    else null

    val dismissButton = createButton(dismissText, onClick = onDismiss)

    val confirmButton = createButton(confirmText, onClick = onConfirm)

    // This is the only mutable property. The other models are fixed at construction, so changing
    // the text needs a new AlertModel.
    var cornerRadius: Float = cornerRadius
}
