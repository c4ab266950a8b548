/*
 * Builds trainers through TrainerFactory from sample content and checks the questions each
 * exercise kind asks, how the factory fails on content of the wrong shape or on missing content,
 * and that a source with one set can repeat it. SampleReader serves either a fixed text or a
 * sample file chosen from the requested path. questions creates a trainer, refreshes it count
 * times, checks that no shown text is blank or holds a brace, and collects each subject with its
 * one correct answer. SettingsInitializer runs before each test, ahead of the SettingsStore each
 * factory gets.
 */
package unnamed

import com.russhwolf.settings.SettingsInitializer
import kotlin.concurrent.thread
import kotlin.time.Duration.Companion.seconds
import kotlinx.serialization.SerializationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import trainer.TrainerFactory

/**
 * Hands in sample content where the decrypted text would come out of the content gate: [text] if
 * given, else the sample of the kind's family from src/test/resources/content.
 */
private class SampleReader(private val text: String? = null) : PlatformFileReader {
    /**
     * Keeps the file name, drops ".json" and then tries each suffix once, in order, so order
     * matters: "a/kind_basic_30.json" becomes "kind_basic_30", then "kind_basic", and the reader
     * reads "/content/kind_basic.json". A missing resource gives null.
     */
    override suspend fun read(path: String): String? = text ?: javaClass.getResource(
        "/content/" + path.substringAfterLast('/').removeSuffix(".json").removeSuffix("_simple")
            .removeSuffix("_basic").removeSuffix("_30").removeSuffix("_100") + ".json"
    )?.readText()
}

@RunWith(RobolectricTestRunner::class)
class TrainerFactoryTest {

    @Before
    fun setUp() {
        SettingsInitializer().create(RuntimeEnvironment.getApplication())
    }

    private fun factory(reader: PlatformFileReader) =
        TrainerFactory(FileReadDelegate(reader), GameConfiguration(10.seconds, 1.seconds, 3), SilentPlayer, SettingsStore())

    /** The shown text and the correct answer of [count] questions of [kind]. */
    private fun questions(kind: ExerciseType, count: Int = 30): List<Pair<String, String>> {
        val trainer = factory(SampleReader()).createTrainer(kind)
        return List(count) {
            trainer.refreshQuestion()
            val question = trainer.questionFlow.value!!
            // Assumes every kind shows a SimpleText subject; any other subject fails the cast.
            val shown = (question.subject as TrainerSubjectModel.SimpleText).value
            val texts = listOf(shown) + question.answers.map { it.text }
            // A brace left in a text means a placeholder such as {variation1} was not filled in.
            assertFalse("$kind: $question", texts.any { it.isBlank() || '{' in it })
            assertEquals("$kind: $question", 1, question.answers.count { it.isTheCorrectAnswer })
            shown to question.answers.single { it.isTheCorrectAnswer }.text
        }
    }

    @Test
    fun everyKindAsksQuestionsWithExactlyOneCorrectAnswer() {
        ExerciseType.entries.forEach { questions(it) }
    }

    @Test
    fun timePhrasesTakeTheirPreposition() {
        val expected = mapOf(
            "the 21st century" to "In", "February" to "In", "winter" to "In", "the morning" to "In",
            "Monday" to "On", "Friday night" to "On", "New Year's Day" to "On",
            "7:30" to "At", "12:00" to "At", "19:05" to "At",
        )
        // 200 questions, so that each of the ten phrases comes up; the last assertion checks that
        // the asked set equals the expected keys.
        val asked = questions(ExerciseType.IN_ON_AT_TIME, 200)
        asked.forEach { (phrase, correct) -> assertEquals(phrase, expected[phrase], correct) }
        assertEquals(expected.keys, asked.map { it.first }.toSet())
    }

    @Test
    fun sayTellPhrasesAreCorrectOnlyWithTheirOwnVerb() {
        questions(ExerciseType.SAY_TELL_IDIOMS, 50).forEach { (phrase, correct) ->
            val ownVerb = if ("truth" in phrase || "secret" in phrase) "told" else "said"
            assertEquals(phrase, if (phrase.startsWith(ownVerb)) "Correct" else "Incorrect", correct)
        }
    }

    @Test
    fun aSinglePronounSetIsAskedAgain() {
        // One pronoun set only, whose first answer has the placeholder {variation1} as its
        // incorrect text.
        val oneSet = """{"pronouns":[{"pronoun":"She","variation1":["do","have"],""" +
            """"answers":[{"correct":"does","incorrect":"{variation1}"},{"correct":"has","incorrect":"have"}]}]}"""
        val trainer = factory(SampleReader(oneSet)).createTrainer(ExerciseType.BASIC_PRONOUN_SIMPLE)
        // Asked on a thread of its own, so a question that never comes fails the test, not the run.
        val asking = thread(isDaemon = true) { repeat(3) { trainer.refreshQuestion() } }
        // Waits at most five seconds; a thread still alive after that means refreshQuestion never
        // returned.
        asking.join(5_000)
        assertFalse(asking.isAlive)
        // "She" is the only subject this content can give.
        assertEquals(TrainerSubjectModel.SimpleText("She"), trainer.questionFlow.value!!.subject)
    }

    @Test
    fun wrongShapedContentFailsAtParse() {
        val factory = factory(SampleReader("""{"statement":"It's easy","correct":"isn't it?"}"""))
        assertThrows(SerializationException::class.java) { factory.createTrainer(ExerciseType.TAG_QUESTIONS) }
    }

    @Test
    fun theAppItselfEndsAtTheMissingContent() {
        // Reads the app's assets, where MAKE_OR_DO content is expected to be absent, so an
        // IOException is expected.
        val factory = factory(AssetJsonLoader(RuntimeEnvironment.getApplication()))
        assertThrows(java.io.IOException::class.java) { factory.createTrainer(ExerciseType.MAKE_OR_DO) }
    }
}
