package unnamed

import kotlinx.serialization.Serializable

/**
 * The three prepositions of place and time, in the order their buttons are shown.
 */
@Serializable
enum class Preposition {
    /**
     * Serialized by name, so renaming a constant changes the text read and written.
     */
    In,
    On,
    At,
}
