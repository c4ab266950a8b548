package unnamed

/**
 * Gives the questions of one trainer, one per call.
 */
interface QuestionSource {
    /**
     * The sources here redraw rather than repeat the previous question.
     */
    fun nextQuestion(): TrainerQuestion
}
