/*
 * Builds article quiz questions from countable and uncountable word pools. Each question shows one
 * lowercased word with two options: its a/an article, or a dash meaning no article. The last
 * question is kept in cachedResult so the same one never comes twice in a row. An empty pool makes
 * random() throw NoSuchElementException.
 */
package unnamed

import kotlin.random.Random

class IndefiniteArticleProvider(private val fileModel: UncountableFileModel) : QuestionSource {
    private var cachedResult: TrainerQuestion? = null

    override fun nextQuestion(): TrainerQuestion {
        // Regenerate until the question differs from the previous one
        while (true) {
            val countableWord = fileModel.countable.random()
            val uncountableWord = fileModel.uncountable.random()
            // A coin flip picks the pool: countable words need the article, and uncountable ones
            // need the dash.
            val isAnswerCountable = Random.nextBoolean()
            val word = if (isAnswerCountable) countableWord else uncountableWord
            val lowercaseWord = word.lowercase()
            val answers = arrayListOf<Answer>()
            val article = articleFor(lowercaseWord)
            answers.add(Answer(text = dashFor(article), isTheCorrectAnswer = !isAnswerCountable))
            answers.add(Answer(text = article, isTheCorrectAnswer = isAnswerCountable))
            val result = TrainerQuestion(
                TrainerSubjectModel.SimpleText(lowercaseWord),
                answers
            )
            // Relies on TrainerQuestion equality; if both pools hold one word each, only two results
            // exist, so the loop still ends.
            if (cachedResult != result) {
                cachedResult = result
                return result
            }
        }
    }

    fun articleFor(word: String): String = when {
        word.trim().lowercase().isEmpty() -> ""
        // These exceptions are checked before the vowel rule, so "hour" gives "an" and "euro"
        // gives "a".
        setOf("hour", "heir", "herb").contains(word.trim().lowercase()) -> "an"
        setOf("user", "university", "euro", "one", "union")
            .contains(word.trim().lowercase()) -> "a"
        startsWithVowel(word.trim().lowercase()) -> "an"
        else -> "a"
    }

    fun startsWithVowel(word: String): Boolean {
        // Only the first character is checked. articleFor passes trimmed, lowercased, non-empty
        // text, so word[0] exists.
        return word[0] in listOf('a', 'e', 'i', 'o', 'u')
    }

    /**
     * Both articles map to an en dash, so an empty article gives empty option text.
     */
    fun dashFor(article: String): String = when (article) {
        "a" -> "\u2013"
        "an" -> "\u2013"
        else -> ""
    }
}
