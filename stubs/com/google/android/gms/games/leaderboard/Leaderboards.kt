// Stand-in for the leaderboard types of Google Play Games Services v2 (see ../PlayGames.kt).
package com.google.android.gms.games.leaderboard

object LeaderboardVariant {
    const val TIME_SPAN_ALL_TIME = 2
    const val COLLECTION_PUBLIC = 0
}

class LeaderboardScore(val rawScore: Long)
