package unnamed

import unnamed.ExerciseType.*

class AppConfiguration {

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

    val menuItems: List<IconSource> = listOf(

        IconSource.AD_OFF,
        IconSource.RATE,
        IconSource.SHARE,
        IconSource.QUESTION,
        IconSource.SETTINGS,
    )

    // Only BASIC_PRONOUN_SIMPLE is disabled. It still appears in trainerKinds, so callers must
    // check this before offering a trainer.
    fun isTrainerKindEnabled(trainerKind: ExerciseType) = when (trainerKind) {
        BASIC_PRONOUN_SIMPLE -> false
        else -> true
    }

}
