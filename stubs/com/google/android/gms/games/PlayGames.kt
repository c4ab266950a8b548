// Stand-in for Google Play Games Services v2 (sign-in and leaderboards), which no public Maven
// repository serves. Only the members the app calls. Signing in always succeeds; submitted scores
// are kept for the life of the process, the best one per leaderboard, and loading returns them.
package com.google.android.gms.games

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.games.leaderboard.LeaderboardScore
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap

object PlayGamesSdk {
    /**
     * Nothing to set up: the stand-in keeps its state in memory.
     */
    fun initialize(context: Context) {}
}

object PlayGames {
    private val signInClient = GamesSignInClient()
    private val leaderboardsClient = LeaderboardsClient()

    fun getGamesSignInClient(activity: Activity): GamesSignInClient = signInClient

    fun getLeaderboardsClient(activity: Activity): LeaderboardsClient = leaderboardsClient
}

class AuthenticationResult(val isAuthenticated: Boolean)

class GamesSignInClient internal constructor() {
    @Volatile
    private var signedIn = false

    val isAuthenticated: Task<AuthenticationResult>
        get() = Tasks.forResult(AuthenticationResult(signedIn))

    /**
     * Always succeeds at once, where the real client may fail or be cancelled.
     */
    fun signIn(): Task<AuthenticationResult> {
        signedIn = true
        return Tasks.forResult(AuthenticationResult(true))
    }
}

class AnnotatedData<T>(private val data: T?) {
    fun get(): T? = data
}

class LeaderboardsClient internal constructor() {
    private val scores = ConcurrentHashMap<String, Long>()

    fun submitScore(leaderboardId: String, score: Long) {
        scores.merge(leaderboardId, score, ::maxOf)
    }

    /**
     * Ignores span and collection and returns the best score submitted in this process.
     */
    fun loadCurrentPlayerLeaderboardScore(
        leaderboardId: String,
        span: Int,
        leaderboardCollection: Int,
    ): Task<AnnotatedData<LeaderboardScore>> =
        Tasks.forResult(AnnotatedData(scores[leaderboardId]?.let { LeaderboardScore(it) }))

    val allLeaderboardsIntent: Task<Intent>
        get() = Tasks.forResult(Intent(ACTION_SHOW_LEADERBOARDS))

    fun getLeaderboardIntent(leaderboardId: String): Task<Intent> =
        Tasks.forResult(Intent(ACTION_SHOW_LEADERBOARDS).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId))

    companion object {
        const val ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.stub.SHOW_LEADERBOARDS"
        const val EXTRA_LEADERBOARD_ID = "leaderboardId"
    }
}
