/*
 * Exposes chosen drawables under public names as extension properties on Res.drawable. Each getter
 * forwards to DrawableHolder on every read, so the resource is built on first access and shared
 * with any other name mapped to it.
 */
package resources

import app.resources.DrawableHolder
import org.jetbrains.compose.resources.DrawableResource

/**
 * Drawables of the ad screens, the tutorial and the app logo (light and dark), over app.resources.
 */
object Res {
    /**
     * Empty; it only serves as the receiver for the extension properties below.
     */
    object drawable
}

val Res.drawable.ad_back_dark: DrawableResource
    get() = DrawableHolder.ad_back_logo_dark_480

val Res.drawable.ad_back_light: DrawableResource
    get() = DrawableHolder.ad_back_logo_light_480

val Res.drawable.ad_icon_closed: DrawableResource
    get() = DrawableHolder.ad_icon_closed

val Res.drawable.ad_icon_open: DrawableResource
    get() = DrawableHolder.ad_icon_open

val Res.drawable.hand: DrawableResource
    get() = DrawableHolder.hand

val Res.drawable.tutorial_pointer: DrawableResource
    get() = DrawableHolder.hand2

val Res.drawable.dark_logo: DrawableResource
    get() = DrawableHolder.logo_dark

val Res.drawable.light_logo: DrawableResource
    get() = DrawableHolder.logo
