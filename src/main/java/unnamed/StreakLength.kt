package unnamed

/**
 * The streak lengths that earn a label; value is the number of answers in a row.
 */
enum class StreakLength(val value: Int) : StreakModel {
    THREE(3),
    FIVE(5),
    TEN(10),
    FIFTEEN(15),
    TWENTY(20),
    TWENTY_FIVE(25);

    /**
     * count mirrors value, so StreakModel readers see the same number.
     */
    override val count: Int
        get() = value
}
