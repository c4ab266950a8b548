package unnamed

/**
 * The verbs of the Say / Tell trainers with the forms their phrases are built from.
 */
enum class VerbType(
    private val base: String,
    private val thirdSingular: String,
    private val past: String,
) {
    SAY("say", "says", "said"),
    TELL("tell", "tells", "told");

    /**
     * The verb whose forms fill the phrase: this one, or with [swapped] the other one, which makes
     * the phrase wrong.
     */
    fun conj(swapped: Boolean): VerbType = if (swapped) entries.first { it != this } else this

    /**
     * Present tense, agreeing with the subject.
     */
    fun form(thirdSingular: Boolean): String = if (thirdSingular) this.thirdSingular else base

    /**
     * Past tense, which fits any subject.
     */
    fun defaultForm(): String = past
}
