package unnamed

import org.jetbrains.compose.resources.DrawableResource
import resources.Res
import resources.dark_logo
import resources.light_logo

/**
 * A simple data structure to hold a pair of drawable resources,
 * one for light mode and one for dark mode.
 */
class LogoPair(
    val lightLogo: DrawableResource = Res.drawable.light_logo,
    val darkLogo: DrawableResource = Res.drawable.dark_logo
)
