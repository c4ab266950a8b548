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
            c(true)
        }
    )
}
