package unnamed

/**
 * Whether the tutorial message covers the HUD (top) or the answer buttons (bottom).
 */
enum class TutorialSide {
    /**
     * A BOTTOM message covers the answers, leaving only the HUD tappable.
     */
    TOP,
    BOTTOM,
}
