package unnamed

/**
 * The platform's leaderboard service; ids are leaderboard ids.
 */
interface LeaderboardService {
    /**
     * Keyed by leaderboard id; it suspends, so callers need a coroutine.
     */
    suspend fun loadLeaderboardScores(): Map<String, Long>

    fun submitScore(id: String, score: Long)

    fun checkSignedIn()

    fun showAllLeaderboards()

    fun showLeaderboard(id: String)
}
