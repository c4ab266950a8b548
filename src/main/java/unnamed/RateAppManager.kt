package unnamed

/**
 * Asks the user to rate the app, in the app or on its store page.
 */
interface RateAppManager {
    /**
     * requestReview rates inside the app; openStorePage sends the user to the store.
     */
    fun requestReview()

    fun openStorePage()
}
