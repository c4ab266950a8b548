/*
 * Draws one tappable package card for a paywall, plus a loading placeholder with the same outer
 * frame. paywallCell reads the icon and tint from the item's observable state, so the card redraws
 * when either changes, while its texts are read directly from the item. The tint colors both the
 * border and the badge background, and a tap anywhere on the card calls the item's onTap.
 * paywallCellSkeleton repeats the 72dp height, 16dp corners and corner layout with grey blocks
 * built from skeletonItem, and takes no input.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.AppColor
import theme.AppSize

@Composable
internal fun paywallCell(model: PaywallPackageItem) {
    // collectAsState subscribes for the duration of the composition, so each new icon or tint
    // value triggers recomposition of this card.
    val ico = model.iconState.collectAsState()
    val tint = model.tintState.collectAsState()

    // Clicks are handled without a ripple indication.
    val containerModifier = Modifier
        .fillMaxWidth()
        .height(72.dp)
        .background(AppColor.BG_PRIMARY.color(), RoundedCornerShape(16.dp))
        .border(2.dp, tint.value.color(), RoundedCornerShape(16.dp))
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) { model.onTap() }
        .padding(12.dp)

    // The Box stacks its children and pins each to a corner: title row top-start, badge top-end,
    // price bottom-start, and trial or benefit bottom-end.
    Box(modifier = containerModifier) {
        Row(
            modifier = Modifier.align(Alignment.TopStart),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            dsStyledIcon(ico.value)
            dsTextView(model.titleText)
        }
        // The badge is drawn only when badgeText is non-null, and it uses the same tint as the
        // border.
        model.badgeText?.let { subtitle ->
            dsTextView(
                subtitle,
                Modifier
                    .align(Alignment.TopEnd)
                    .background(tint.value.color(), RoundedCornerShape(8.dp))
                    .padding(horizontal = 8.dp, vertical = 2.dp),
            )
        }
        dsTextView(model = model.priceText, modifier = Modifier.align(Alignment.BottomStart))
        // The trial and benefit texts are both aligned to the bottom-end corner, so when both are
        // set they occupy the same spot.
        model.freeTrialText?.let { trial ->
            dsTextView(trial, Modifier.align(Alignment.BottomEnd).padding(top = 8.dp))
        }
        model.benefitText?.let { benefit ->
            dsTextView(benefit, Modifier.align(Alignment.BottomEnd).padding(top = 8.dp))
        }
    }
}

/**
 * Takes no model, has no click handler, and uses the tertiary color for its border instead of a
 * tint.
 */
@Composable
internal fun paywallCellSkeleton() {
    val containerModifier = Modifier
        .fillMaxWidth()
        .height(72.dp)
        .background(AppColor.BG_PRIMARY.color(), RoundedCornerShape(16.dp))
        .border(2.dp, AppColor.TIG_TERTIARY.color(), RoundedCornerShape(16.dp))
        .padding(12.dp)

    Box(modifier = containerModifier) {
        Row(
            modifier = Modifier.align(Alignment.TopStart),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An empty circle at size M takes the place of the icon, so the title placeholder
            // keeps the same horizontal offset.
            dsStyledIcon(
                StyledIconModel(
                    type = IconType.CIRCLE_EMPTY,
                    color = AppColor.TIG_TERTIARY,
                    size = AppSize.M,
                )
            )
            skeletonItem(60.dp, 16.dp)
        }
        // skeletonItem accepts no modifier, so a wrapping Box is what applies the corner
        // alignment.
        Box(modifier = Modifier.align(Alignment.BottomStart)) {
            skeletonItem(200.dp, 16.dp)
        }
        Box(modifier = Modifier.align(Alignment.TopEnd)) {
            skeletonItem(60.dp, 16.dp)
        }
    }
}

/**
 * Draws a solid block of the given size with 8dp rounded corners in the tertiary color.
 */
@Composable
fun skeletonItem(width: Dp, height: Dp) {
    Box(
        modifier = Modifier
            .width(width)
            .height(height)
            .background(AppColor.TIG_TERTIARY.color(), RoundedCornerShape(8.dp, 8.dp, 8.dp, 8.dp))
    )
}
