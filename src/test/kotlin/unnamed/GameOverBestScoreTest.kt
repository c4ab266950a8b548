/*
 * Builds a GameOverModel from a stored best and a final score, then checks the new-best flag, the
 * shown score, the stored record and the sounds. When the best is beaten it also checks the score
 * submitted to the Play Games leaderboard. Before each test the settings are initialised, an
 * activity is built and the leaderboard manager is refreshed so it signs in. gameOver stores the
 * best first, passes a player that records sounds and an analytics object that drops events, then
 * idles the main looper so the model's start-up work is done before any state is read.
 */
package unnamed

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.games.PlayGames
import com.google.android.gms.games.leaderboard.LeaderboardVariant
import com.russhwolf.settings.SettingsInitializer
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The game-over check: only a score above the stored best is a new best. */
@RunWith(RobolectricTestRunner::class)
class GameOverBestScoreTest {
    private val kind = ExerciseType.MAKE_OR_DO
    /**
     * Records each sound played, in order; JUnit builds a new instance for every test, so each
     * starts empty.
     */
    private val played = mutableListOf<Sound>()
    private lateinit var activity: ComponentActivity
    private lateinit var storage: SettingsStore
    private lateinit var leaderboard: LeaderboardManager

    /**
     * idle runs the main-looper tasks already due, without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        // Multiplatform-settings is initialised before SettingsStore and the leaderboard manager
        // are built.
        SettingsInitializer().create(ApplicationProvider.getApplicationContext())
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        storage = SettingsStore()
        leaderboard = LeaderboardManager(AppConfiguration(), PlayGamesService(activity), storage)
        // Signs in to the leaderboard service, as the home screen does.
        leaderboard.refresh()
        idle()
    }

    /**
     * The best is stored before the model is built, so the model's check compares the score with
     * it.
     */
    private fun gameOver(best: Long, score: Long): GameOverModel {
        storage.setRatingRecord(kind, best)
        val audio = object : AudioPlayer {
            override fun play(resource: Sound, volume: Float?) { played += resource }
            override fun stop() {}
            override fun release() {}
            override fun setStorage(storage: SettingsStore) {}
        }
        val analytics = object : Analytics {
            override fun track(event: TrackingEvent) {}
        }
        // The five empty lambdas are callbacks these tests never trigger.
        return GameOverModel(
            Platform.ANDROID, audio, leaderboard, FireworkManagerAndroid(), kind, analytics,
            AdvertisementView(AdvertisementAndroid(activity)), MutableStateFlow(false), storage, score,
            {}, {}, {}, {}, {},
        ).also { idle() }
    }

    @Test
    fun aBeatenBestIsStoredSubmittedAndApplauded() {
        // A score of 12 over a best of 10 is a new best: it is shown, stored and applauded once.
        val model = gameOver(best = 10, score = 12)
        assertTrue(model.newBestState.value)
        assertEquals("12", model.getScoreState().value.text)
        assertEquals(12L, storage.getRatingRecord(kind))
        assertEquals(listOf(Sound.APPLAUSE), played)
        // Reads back the current player's all-time public score from the Play Games leaderboards
        // client; rawScore must be the submitted 12.
        val submitted = PlayGames.getLeaderboardsClient(activity).loadCurrentPlayerLeaderboardScore(
            kind.id, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC
        ).result.get()?.rawScore
        assertEquals(12L, submitted)
    }

    @Test
    fun aTieIsNoNewBest() {
        // Equal scores are no new best: the record stays 10 and no sound plays.
        val model = gameOver(best = 10, score = 10)
        assertFalse(model.newBestState.value)
        assertEquals("10", model.getScoreState().value.text)
        assertEquals(10L, storage.getRatingRecord(kind))
        assertTrue(played.isEmpty())
    }

    @Test
    fun aLowerScoreShowsTheStoredBest() {
        // With a score of 7 under a best of 12, the shown text is the stored best, 12, not the
        // score.
        val model = gameOver(best = 12, score = 7)
        assertFalse(model.newBestState.value)
        assertEquals("12", model.getScoreState().value.text)
        assertEquals(12L, storage.getRatingRecord(kind))
        assertTrue(played.isEmpty())
    }
}
