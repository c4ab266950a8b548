/*
 * Plays sound resources on Android by building a new ExoPlayer for each play call, so sounds can
 * overlap. Every player stays in the players list until its completion listener releases and
 * removes it when playback ends, or until release or stop releases them all at once.
 */
package unnamed

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.resources.ComposeResources

class AudioPlayerAndroid(private val context: Context) : AudioPlayer {
    private var storage: SettingsStore? = null
    private val players: MutableList<ExoPlayer> = ArrayList()

    override fun release() {
        players.forEach { it.release() }
        players.clear()
    }

    override fun play(resource: Sound, volume: Float?) {
        // Only an explicit false from the store skips playback; with no store set, or with sound
        // on, the sound plays.
        if (storage?.isSoundOn() == false) return
        val path = ComposeResources.resourcePath(resource.path)
        val player = ExoPlayer.Builder(context).build()
        player.prepare()
        player.setMediaItem(MediaItem.fromUri(path))
        // A volume passed by the caller wins; otherwise the resource's own Android volume is used.
        player.setVolume(volume ?: resource.volumeFor(Platform.ANDROID))
        player.play()
        players.add(player)
        // Without this listener a finished player would stay in the list, unreleased, until
        // release or stop is called.
        player.addListener(PlayerCompletionListener(player, this))
    }

    override fun stop() {
        release()
    }

    override fun setStorage(storage: SettingsStore) {
        this.storage = storage
    }

    class PlayerCompletionListener(private val player: ExoPlayer, private val audioPlayer: AudioPlayerAndroid) : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            // Playback has ended, so the player is released and dropped
            if (state == Player.STATE_ENDED) {
                player.release()
                audioPlayer.players.remove(player)
            }
        }
    }
}
