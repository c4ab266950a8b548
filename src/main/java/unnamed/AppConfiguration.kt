/*
 * Holds fixed app settings: the ordered trainer kinds, the menu icons, the game rules and the
 * legal page addresses.
 */
package unnamed

import unnamed.ExerciseType.*
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class AppConfiguration {

    /**
     * Trainer kinds in a fixed order, grouped by topic. A kind listed here can still be switched
     * off through isTrainerKindEnabled.
     */
    val trainerKinds: List<ExerciseType> = listOf(

        BASIC_PRONOUN_SIMPLE,
        BASIC_PRONOUN,

        IN_ON_AT_TIME,
        IN_ON_AT_PLACE,

        SAY_TELL_GRAMMAR,
        SAY_TELL_IDIOMS,

        MAKE_OR_DO,

        SHORT_ANSWERS_BASIC,
        SHORT_ANSWERS,
        TAG_QUESTIONS,
        GERUND_OR_INFINITIVE,
        VERB_TO_VERB,

        IRREGULAR_PLURALS_30,
        IRREGULAR_PLURALS_100,

        UNCOUNTABLE,

        VERB_PREPOSITION_COLLOCATION,
        ADJECTIVE_PREPOSITION_COLLOCATION,
        NOUN_PREPOSITION_COLLOCATION,
    )

    val menuItems: List<IconType> = listOf(

        IconType.AD_OFF,
        IconType.RATE,
        IconType.SHARE,
        IconType.QUESTION,
        IconType.SETTINGS,
    )

    /**
     * Only BASIC_PRONOUN_SIMPLE returns false. Any other kind, such as IN_ON_AT_TIME or a kind
     * added later, returns true through the else branch.
     */
    fun isTrainerKindEnabled(trainerKind: ExerciseType) = when (trainerKind) {
        BASIC_PRONOUN_SIMPLE -> false
        else -> true
    }

    /**
     * The rules of every game; the tutorial explains them with these values.
     */
    val gameConfiguration = GameConfiguration(
        timeLimit = 10.seconds,
        bonusStep = 200.milliseconds,
        startingLives = 3,
    )

    /**
     * The privacy policy page.
     */
    fun privacyPolicyUrl(): String = "https://example.com/privacy-policy"

    /**
     * The terms of use page.
     */
    fun termsUrl(): String = "https://example.com/terms"

}
