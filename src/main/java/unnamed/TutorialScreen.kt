/*
 * Tutorial overlay for a quiz-style layout. The top, middle and bottom areas report their window
 * bounds through layout callbacks, and these are stored in local state. Once all three have a
 * non-zero width, the content fades in. An orange pointer image then animates to a corner chosen
 * by the model's current step, and a popup with the model's message slides over the top or bottom
 * area. When the screen leaves composition, the model's cancel is called.
 */
package unnamed

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import resources.Res
import resources.tutorial_pointer
import theme.AppColor
import theme.AppSize

/**
 * 튜토리얼 화면. 세 영역의 위치를 측정한 뒤 손가락 아이콘과 안내 팝업을 현재 단계에 맞춰 배치한다.
 */
@Composable
fun tutorialScreen(model: TutorialViewModel) {
    val density = LocalDensity.current
    // Rect.Zero means the area has not been measured yet. The width checks in ready depend on
    // this.
    var topBounds by remember { mutableStateOf(Rect.Zero) }
    var middleBounds by remember { mutableStateOf(Rect.Zero) }
    var bottomBounds by remember { mutableStateOf(Rect.Zero) }
    // A null step falls through to the null branches below. That puts the pointer at the
    // bottom-right corner and the popup over the top area.
    val step by model.stage.collectAsState()
    val message by model.messageFlow.collectAsState()
    val insets = WindowInsets.systemBars.asPaddingValues()
    val handSize = Pair(48.dp, 60.dp)
    // The scale moves linearly from 1.05 to 0.95 in 700 ms and then back, so one full pulse takes
    // 1400 ms.
    val handScale by rememberInfiniteTransition("infinite").animateFloat(
        initialValue = 1.05f,
        targetValue = 0.95f,
        animationSpec =
            infiniteRepeatable(
                animation = tween(durationMillis = 700, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse,
            ),
        label = "scale",
    )
    // This value only ever grows, so the popup never shrinks when a shorter message arrives.
    var popupMinHeight by remember { mutableStateOf(0.dp) }

    // 상단 영역이 팝업보다 높으면 팝업 최소 높이를 맞춘다.
    fun updatePopupMinHeight() {
        // The height is converted from window pixels to dp so it can be compared with
        // popupMinHeight.
        val topHeight = with(density) { (topBounds.bottom - topBounds.top).toDp() }
        if (topHeight > popupMinHeight) {
            popupMinHeight = topHeight
        }
    }

    // 현재 단계의 모서리에 손가락 아이콘을 놓을 위치
    fun handOffset(): IntOffset {
        val anchor =
            when (step?.tutorialState(model.secondsPerAnswer, model.lives)?.handPosition) {
                TutorialCorner.BOTTOM_RIGHT, null -> bottomBounds.bottomRight
                TutorialCorner.BOTTOM_LEFT -> bottomBounds.bottomLeft
                TutorialCorner.TOP_LEFT -> topBounds.bottomLeft
                TutorialCorner.TOP_RIGHT -> topBounds.bottomRight
            }
        // This centres the 48×60 dp image on the anchor. For example, at density 2 with a
        // bottom-right anchor at (1000, 1800): halfWidth is 48 and shiftX is -136, so x = 816.
        // halfHeight is 60 and the drop is 40, so y = 1780.
        val halfWidth = with(density) { handSize.first.toPx() } / 2f
        val halfHeight = with(density) { handSize.second.toPx() } / 2f
        val shiftX =
            with(density) {
                when (step?.tutorialState(model.secondsPerAnswer, model.lives)?.handPosition) {
                    TutorialCorner.BOTTOM_RIGHT, null -> -68.dp.toPx()
                    TutorialCorner.BOTTOM_LEFT -> 76.dp.toPx()
                    TutorialCorner.TOP_LEFT -> 32.dp.toPx()
                    TutorialCorner.TOP_RIGHT -> -32.dp.toPx()
                }
            }
        // toInt truncates the fractional pixel toward zero.
        val x = (anchor.x - halfWidth + shiftX).toInt()
        return IntOffset(x, (anchor.y - halfHeight + with(density) { 20.dp.toPx() }).toInt())
    }

    // 팝업은 단계에 따라 상단 또는 하단 영역 위에 겹쳐 놓는다.
    fun popupOffset(): IntOffset {
        val anchor =
            when (step?.tutorialState(model.secondsPerAnswer, model.lives)?.textPosition) {
                // The top-left corner is used as the anchor, so the popup covers the chosen area
                // rather than sitting beside it.
                TutorialSide.TOP, null -> topBounds.topLeft
                TutorialSide.BOTTOM -> bottomBounds.topLeft
            }
        return IntOffset(anchor.x.toInt(), anchor.y.toInt())
    }

    // The popup takes the top area's width. This is 0 dp until that area has been measured.
    val popupWidth = with(density) { (topBounds.right - topBounds.left).toDp() }

    BoxWithConstraints {
        // The middle area's bounds are only used for this readiness check.
        val ready =
            topBounds.right - topBounds.left != 0f &&
                bottomBounds.right - bottomBounds.left != 0f &&
                middleBounds.right - middleBounds.left != 0f
        // 측정 전에는 화면 오른쪽 바깥에서 시작한다.
        val handPosition by animateIntOffsetAsState(
            if (ready) {
                handOffset()
            } else {
                // Before measurement, the target is just past the right edge at 65% of the height.
                // The animation starts from its first target, so the pointer slides in from there
                // over 300 ms once ready becomes true.
                with(density) { IntOffset(maxWidth.toPx().toInt(), (maxHeight * 0.65f).toPx().toInt()) }
            },
            tween(300, easing = LinearEasing),
        )
        Box(Modifier.fillMaxSize().background(AppColor.BG_PRIMARY.color())) {
            Column(
                Modifier
                    .graphicsLayer(alpha = if (ready) 1f else 0f)
                    .padding(
                        start = 16.dp,
                        top = insets.calculateTopPadding() + 16.dp,
                        end = 16.dp,
                        bottom = insets.calculateBottomPadding() + 16.dp,
                    ),
            ) {
                // The top area's bounds feed both the pointer and popup anchors and the popup's
                // minimum height.
                hudFieldView(model.hudModel) { layoutCoordinates ->
                    topBounds = layoutCoordinates.boundsInWindow()
                    updatePopupMinHeight()
                }
                subjectFieldView(model.subjectModel, onLayout = { layoutCoordinates ->
                    middleBounds = layoutCoordinates.boundsInWindow()
                })
                buttonFieldView(model.choices) { layoutCoordinates ->
                    bottomBounds = layoutCoordinates.boundsInWindow()
                }
            }
            // The image is drawn after the column, so it sits on top of it. Scaling pivots at 30%
            // of its width and 10% of its height.
            Image(
                painter = painterResource(Res.drawable.tutorial_pointer),
                contentDescription = null,
                modifier =
                    Modifier
                        .size(handSize.first, handSize.second)
                        .offset { handPosition }
                        .graphicsLayer(
                            scaleX = handScale,
                            scaleY = handScale,
                            transformOrigin = TransformOrigin(0.3f, 0.1f),
                        ),
                colorFilter = ColorFilter.tint(AppColor.ORANGE.color()),
            )
            if (ready) {
                // This animation is created only once ready is true, so the popup appears in place
                // at first. Later step changes slide it over 300 ms.
                val popupPosition by animateIntOffsetAsState(popupOffset(), tween(300, easing = LinearEasing))
                Surface(
                    modifier =
                        Modifier
                            .width(popupWidth)
                            .wrapContentHeight()
                            .heightIn(min = popupMinHeight)
                            .offset { popupPosition }
                            .onSizeChanged { size ->
                                val popupHeight = with(density) { size.height.toDp() }
                                // The minimum height ratchets up to the tallest popup height seen
                                // so far.
                                if (popupHeight > popupMinHeight) {
                                    popupMinHeight = popupHeight
                                }
                                // After that, the top area's height is also applied as a floor.
                                updatePopupMinHeight()
                            },
                    shape = RoundedCornerShape(AppSize.S.value),
                    color = AppColor.ORANGE.color(),
                ) {
                    Box(contentAlignment = Alignment.Center) {
                        dsTextView(message, Modifier.padding(16.dp))
                    }
                }
            }
        }
    }

    // The Unit key means this effect is set up once, and cancel runs only when the screen leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose { model.cancel() }
    }
}
