package unnamed

/**
 * Subject is the shown prompt; answers are the choices.
 */
data class FormattedText(
    val subject: TrainerSubjectModel,
    val answers: List<Answer>,
)
