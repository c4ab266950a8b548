package unnamed

/**
 * toString reports the TrainerAnswer label, not the class name.
 */
data class Answer(val title: String, val isCorrect: Boolean) {
    override fun toString(): String {
        return "TrainerAnswer(title=$title, isCorrect=$isCorrect)"
    }
}
