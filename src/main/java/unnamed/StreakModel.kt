package unnamed

/**
 * A run of answers of one kind, correct or wrong, that the progress bar shows as "N in row".
 */
interface StreakModel {
    /**
     * The N shown in the progress bar's "N in row" label.
     */
    val count: Int
}
