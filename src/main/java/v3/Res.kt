package v3

import app.resources.DrawableHolder
import org.jetbrains.compose.resources.DrawableResource

/**
 * The app logo in its light and dark variants, over app.resources.
 */
object Res {
    object drawable
}

val Res.drawable.dark_logo: DrawableResource
    get() = DrawableHolder.logo_dark

val Res.drawable.light_logo: DrawableResource
    get() = DrawableHolder.logo
