/*
 * Builds resource URIs by prefixing relative paths with the generated resources folder, and offers
 * DrawableScope as the receiver for drawable extension properties.
 */
@file:OptIn(InternalResourceApi::class)

package app.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri

object ComposeResources {
    /**
     * "drawable/x.png" becomes
     * "composeResources/best.composeapp.generated.resources/drawable/x.png" before getResourceUri
     * is applied.
     */
    fun resourcePath(path: String): String = getResourceUri("composeResources/best.composeapp.generated.resources/$path")
    object DrawableScope
}
