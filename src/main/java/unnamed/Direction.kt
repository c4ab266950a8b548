package unnamed

/**
 * Which way a divider runs.
 */
enum class Direction {
    /**
     * Horizontal is the only direction this enum offers.
     */
    horizontal
}
