package unnamed

import theme.AppColor
import theme.AppSize
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The label is a flow, so its text can change while the button stays the same. A null color or
 * cornerSize leaves out the fill or the rounding when drawn.
 */
class ButtonModel(
    val label: StateFlow<DsTextModel>,
    val leftIcon: StateFlow<StyledIconModel?> = MutableStateFlow(null),
    val height: AppSize,
    val width: ContentWidth = ContentWidth.WrapContent(AppSize.S.value),
    val color: AppColor? = AppColor.TIG_SECONDARY,
    val cornerSize: AppSize? = AppSize.S,
    icon: StyledIconModel? = null,
    val onClick: () -> Unit
) : ListItem {

    // The icon argument is not stored; this item never reports one.
    val icon: StyledIconModel?
        get() = null

    /**
     * Secondary constructor that wraps the design-system text model in a StateFlow and forwards
     * every other argument unchanged.
     */
    constructor(
        label: DsTextModel,
        leftIcon: StateFlow<StyledIconModel?> = MutableStateFlow(null),
        height: AppSize,
        width: ContentWidth = ContentWidth.WrapContent(AppSize.S.value),
        color: AppColor? = AppColor.TIG_SECONDARY,
        cornerSize: AppSize? = AppSize.S,
        icon: StyledIconModel? = null,
        onClick: () -> Unit
    ) : this(
        MutableStateFlow(label),
        leftIcon,
        height,
        width,
        color,
        cornerSize,
        icon,
        onClick
    )
}
