/*
 * Holds a question's subject and its answer options; equality is structural.
 */
package unnamed

data class TrainerQuestion(
    val subject: TrainerSubjectModel,
    val answers: List<Answer>,
)
