package unnamed

import designsystem.AppColor
import designsystem.Size
import text.TextValue
import text.TextValues

class AnswerButtonItem(
    val title: TextValue,
    val leftIcon: TextValue = TextValues.of(null),
    val height: Size,
    val width: ContentWidth = ContentWidth.WrapContent(Size.S.value),
    val color: AppColor? = AppColor.TIG_SECONDARY,
    val size: Size? = Size.S,
    icon: LeadingIcon? = null,
    val action: () -> Unit
) : ListItem {

    // The icon argument is not stored; this item never reports one.
    val icon: LeadingIcon?
        get() = null

    /**
     * Secondary constructor that wraps the design-system text model in a TextValue and forwards
     * every other argument unchanged.
     */
    constructor(
        title: DsTextModel,
        leftIcon: TextValue = TextValues.of(null),
        height: Size,
        width: ContentWidth = ContentWidth.WrapContent(Size.S.value),
        color: AppColor? = AppColor.TIG_SECONDARY,
        size: Size? = Size.S,
        icon: LeadingIcon? = null,
        action: () -> Unit
    ) : this(
        TextValues.of(title),
        leftIcon,
        height,
        width,
        color,
        size,
        icon,
        action
    )
}
