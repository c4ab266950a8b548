package unnamed

import kotlinx.serialization.json.Json

/**
 * Shared JSON configuration for use across the application.
 */
public object JsonConfig {

    /**
     * Pre-configured Json instance.
     */
    public val json: Json = Json(
        builderAction = {
            ignoreUnknownKeys = true
        }
    )

    /**
     * Decodes [text] into [T]; text that does not have T's shape, or no text, throws.
     */
    public inline fun <reified T> parse(text: String?): T = json.decodeFromString(text.orEmpty())
}
