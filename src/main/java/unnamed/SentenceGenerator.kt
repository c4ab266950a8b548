/*
 * Builds random fill-in-the-preposition quiz questions from a loaded file model. generate picks a
 * preposition entry, one of its subjects and one example template, substitutes city, country and
 * mountain names, then resolves the remaining {a|b} choice groups. choicesFor attaches the fixed
 * In/On/At answers with the correct one flagged. nextQuestion remembers the last result so that a
 * question equal to the previous one is never returned.
 */
package unnamed

class SentenceGenerator(
    private val fileModel: InOnAtPlaceFileModel,
) : QuestionSource {

    private var lastResult: TrainerQuestion? = null

    override fun nextQuestion(): TrainerQuestion {
        var result: TrainerQuestion
        // Regenerates until the result differs from the previous one by equality; on the first
        // call lastResult is null, so one pass is enough.
        do {
            result = generate()
        } while (lastResult == result)

        lastResult = result
        return result
    }

    /**
     * Answer order is always In, On, At; only which one is flagged correct changes with the
     * preposition.
     */
    private fun choicesFor(preposition: Preposition): MutableList<Answer> {
        return when (preposition) {
            Preposition.In -> {
                mutableListOf(
                    Answer("In", isTheCorrectAnswer = true),
                    Answer("On", isTheCorrectAnswer = false),
                    Answer("At", isTheCorrectAnswer = false)
                )
            }

            Preposition.On -> {
                mutableListOf(
                    Answer("In", isTheCorrectAnswer = false),
                    Answer("On", isTheCorrectAnswer = true),
                    Answer("At", isTheCorrectAnswer = false)
                )
            }

            Preposition.At -> {
                mutableListOf(
                    Answer("In", isTheCorrectAnswer = false),
                    Answer("On", isTheCorrectAnswer = false),
                    Answer("At", isTheCorrectAnswer = true)
                )
            }
        }
    }

    private fun generate(): TrainerQuestion {
        val preposition = fileModel.prepositions.random()
        val subject = preposition.subjects.random()
        val template = subject.examples.random()
        // An absent list gives an empty string, so a matching placeholder in the template is
        // replaced with nothing.
        val city = subject.cities?.random() ?: ""
        val country = subject.countries?.random() ?: ""
        val mountains = subject.mountains?.random() ?: ""

        // Named placeholders must be replaced before fillPlaceholders, because its pattern matches
        // any braced text: "{cities}" would split into the single option "cities" and leave that
        // literal word in the sentence.
        val sentence = template
            .let { if (it.contains("{cities}")) it.replace("{cities}", city) else it }
            .let { if (it.contains("{countries}")) it.replace("{countries}", country) else it }
            .let { if (it.contains("{mountains}")) it.replace("{mountains}", mountains) else it }
            .let { fillPlaceholders(it) }

        return TrainerQuestion(
            subject = TrainerSubjectModel.SimpleText(sentence),
            answers = choicesFor(preposition.preposition)
        )
    }

    private fun fillPlaceholders(text: String): String {
        // Each {a|b|c} group is replaced by one randomly picked alternative
        return "\\{([^}]*)\\}".toRegex().replace(text) { matchResult ->
            matchResult.groupValues[1]
                .split("|")
                .random()
        }
    }
}
