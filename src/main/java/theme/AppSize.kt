package theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Design-system size scale, used for icons, buttons, paddings and corner radii.
 */
enum class AppSize(val value: Dp) {
    S(4.dp),
    ST(12.dp),
    XSP(16.dp),
    M(24.dp),
    L(32.dp),
    LT(36.dp),
    XL(48.dp),
    XLP(56.dp),
    XL3(64.dp),
    XLP3(72.dp),
    XXL(80.dp),
    XXLP(96.dp);

    /**
     * This gives the same Dp as value. For example, XL.dp is 48.dp.
     */
    val dp: Dp
        get() = value
}
