package unnamed

import K1.C_2
import K1.u_2
import R1.M_2
import android.content.Context
import app.resources.ComposeResources

class AudioPlayer2(private val context: Context) : AudioPlayer {
    private var storage: SettingsStore? = null
    /**
     * Holds one player per play call until it completes or release runs.
     */
    private val players: MutableList<M_2> = ArrayList()

    override fun release() {
        players.forEach { it.a() }
        players.clear()
    }

    override fun play(resource: AnswerResult, volume: Float?) {
        // With no storage set, sound plays. Only an explicit false mutes it.
        if (storage?.isSoundOn == false) return
        val path = ComposeResources.resourcePath(resource.path)
        val player = M_2.b_2(context).e()
        player.b()
        player.u(u_2.b(path))
        player.e(volume ?: resource.volumeFor(Platform.ANDROID))
        player.f()
        // Added before the listener is attached, so a completion callback always finds it to
        // remove.
        players.add(player)
        player.q(PlayerCompletionListener(player, this))
    }

    override fun setStorage(storage: SettingsStore) {
        this.storage = storage
    }

    class PlayerCompletionListener(private val player: M_2, private val audioPlayer: AudioPlayer2) : C_2.d_2 {
        override fun M(state: Int) {
            // state 4: playback has ended, so the player is released and dropped
            if (state == 4) {
                player.a()
                audioPlayer.players.remove(player)
            }
        }
    }
}
