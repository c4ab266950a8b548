package unnamed

/**
 * The corner of the HUD (top) or the answer buttons (bottom) that the tutorial pointer sits at.
 */
enum class TutorialCorner {
    /**
     * Each tutorial step names exactly one of these for its pointer.
     */
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
}
