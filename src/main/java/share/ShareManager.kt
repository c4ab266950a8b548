package share

/**
 * Shares the app through the platform's share sheet.
 */
interface ShareManager {
    /**
     * Takes nothing and returns nothing, so no share result reaches the caller.
     */
    fun perform()
}
