package app.resources

import P6.s_2

object ComposeResources {
    /**
     * "drawable/x.png" becomes
     * "composeResources/best.composeapp.generated.resources/drawable/x.png" before s_2.c is
     * applied.
     */
    fun resourcePath(path: String): String = s_2.c("composeResources/best.composeapp.generated.resources/$path")
    /**
     * This is an empty receiver for the drawable extension properties below.
     */
    object DrawableScope
}
