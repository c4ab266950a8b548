package unnamed

/**
 * Plays the app's short sounds; the sound setting of the storage handed in decides whether they play.
 */
interface AudioPlayer {
    /**
     * In the Android player, a null volume means the sound's own platform volume.
     */
    fun play(resource: Sound, volume: Float? = null)

    fun stop()

    fun release()

    fun setStorage(storage: SettingsStore)
}
