/*
 * Draws a Compose icon from a StyledIconModel, taking its painter from the type's resource, its
 * size from resolveWidth and its tint from the model's color.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.jetbrains.compose.resources.painterResource

/**
 * A styled icon with a given name, size and color.
 */
@Composable
fun dsStyledIcon(model: StyledIconModel, modifier: Modifier = Modifier) {
    // With a null contentDescription, accessibility services treat the icon as decorative.
    Icon(
        painter = painterResource(model.type.resource),
        contentDescription = null,
        modifier = modifier.size(model.resolveWidth()),
        tint = model.color.color()
    )
}
