/*
 * Pairs an answer's text with a flag marking it correct.
 */
package unnamed

data class Answer(val text: String, val isTheCorrectAnswer: Boolean) {
    override fun toString(): String {
        return "TrainerAnswer(text=$text, isCorrect=$isTheCorrectAnswer)"
    }
}
