/*
 * Exposes Google Play Games leaderboards through LeaderboardService for one activity. Every
 * leaderboard action goes through queueAction and runIfSignedIn, which run it only while the
 * signedIn flag is set and otherwise trigger a sign-in check. The check asks the sign-in client
 * whether the player is authenticated and, if not, starts an interactive sign-in; both results
 * update signedIn asynchronously. Scores are read by blocking on tasks on the IO dispatcher, while
 * submissions and leaderboard screens are started from task callbacks.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.google.android.gms.games.AuthenticationResult
import com.google.android.gms.games.PlayGames
import com.google.android.gms.games.PlayGamesSdk
import com.google.android.gms.games.leaderboard.LeaderboardVariant
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayGamesService(private val activity: Activity) : LeaderboardService {
    /**
     * Written only by the two sign-in callbacks and read by runIfSignedIn; starts false, so the
     * first action triggers a check.
     */
    private var signedIn = false


    init {
        // Runs once per instance, before any PlayGames client is requested by the methods below.
        PlayGamesSdk.initialize(activity)
    }

    private fun Activity.checkSignedIn() {
        PlayGames.getGamesSignInClient(this).isAuthenticated.addOnCompleteListener { task ->
            onSignInChecked(task)
        }
    }



    override suspend fun loadLeaderboardScores(): Map<String, Long> =
        withContext(Dispatchers.IO) {
            // Filled inside the queued action; if the player is not signed in the action is
            // skipped and an empty map is returned.
            val map = mutableMapOf<String, Long>()

            activity.queueAction {

                val leaderboardsClient = PlayGames.getLeaderboardsClient(activity)
                val leaderboardIds = listOf(
                    "leaderboard_id_1",
                    "leaderboard_id_2"
                )
                try {
                    for (id in leaderboardIds) {
                        // Tasks.await blocks this thread until the load finishes, which is why the
                        // body runs on Dispatchers.IO; a failure throws and ends the loop, keeping
                        // scores already stored.
                        val score = Tasks.await(
                            leaderboardsClient.loadCurrentPlayerLeaderboardScore(id,
                                LeaderboardVariant.TIME_SPAN_ALL_TIME,
                                LeaderboardVariant.COLLECTION_PUBLIC)
                        )
                        // A player with no score on that board gets 0L.
                        if(score != null) map[id] = score.get()?.rawScore ?: 0L
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        map
        }

    private fun onSignInChecked(task: Task<AuthenticationResult>) {
        // task.result is read only after isSuccessful is true, thanks to short-circuit evaluation.
        signedIn = task.isSuccessful && task.result.isAuthenticated
        if (!signedIn) {
            PlayGames.getGamesSignInClient(activity).signIn().addOnCompleteListener { result ->
                onSignInResult(result)
            }
        }
    }

    private fun onSignInResult(task: Task<AuthenticationResult>) {
        // Only a successful interactive sign-in sets signedIn for later actions.
        // A dismissed prompt also completes successfully, but unauthenticated.
        signedIn = task.isSuccessful
            && task.result.isAuthenticated
    }

    override fun submitScore(id: String, score: Long) {
        activity.queueAction { activity.submitScoreNow(id, score) }
    }

    private fun Activity.submitScoreNow(id: String, score: Long) {
        PlayGames.getLeaderboardsClient(this).submitScore(id, score)
    }

    override fun checkSignedIn() {
        activity.checkSignedIn()
    }

    private fun Activity.queueAction(action: () -> Unit) {

        runIfSignedIn(action)
    }

    override fun showAllLeaderboards() {
        activity.queueAction { activity.launchAllLeaderboards() }
    }

    private fun Activity.launchAllLeaderboards() {
        PlayGames.getLeaderboardsClient(this).allLeaderboardsIntent.addOnSuccessListener { intent ->
            startIntent(intent)
        }.addOnFailureListener { e -> printLaunchError(e) }
    }

    private fun Activity.startIntent(intent: Intent) {
        startActivity(intent)
    }

    private fun printLaunchError(e: Exception) {
        e.printStackTrace()
    }


    override fun showLeaderboard(id: String) {
        activity.queueAction { activity.launchLeaderboard(id) }
    }

    private fun Activity.launchLeaderboard(id: String) {
        PlayGames.getLeaderboardsClient(this).getLeaderboardIntent(id)
            .addOnSuccessListener { intent -> startLeaderboardIntent(intent) }
            .addOnFailureListener { e -> printIntentError(e) }
    }

    private fun Activity.startLeaderboardIntent(intent: Intent) {
        startActivity(intent)
    }

    private fun printIntentError(e: Exception) {
        e.printStackTrace()
    }

    private fun runIfSignedIn(function: () -> Unit) {
        if (signedIn) {
            function()
        } else {
            // checkSignedIn only registers completion listeners, so this second read sees the flag
            // as earlier callbacks left it.
            activity.checkSignedIn()
            if (signedIn) {
                function()
            } else {
                println("User is not signed in. Cannot perform the action.")
            }
        }
    }
}
