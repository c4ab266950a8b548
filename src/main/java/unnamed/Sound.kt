package unnamed

/**
 * The app's sounds: a compose resource path and a playback volume per platform.
 */
enum class Sound(val path: String, private val androidVolume: Float, private val iosVolume: Float) {
    BUTTON("files/button.wav", 0.5f, 0.3f),
    WRONG("files/wrong.wav", 0.6f, 0.4f),
    APPLAUSE("files/applause.wav", 0.8f, 0.6f);

    /**
     * Example: BUTTON plays at 0.5 on Android and 0.3 on iOS. A new Platform constant will not
     * compile until it gets a branch here.
     */
    fun volumeFor(platform: Platform): Float = when (platform) {
        Platform.ANDROID -> androidVolume
        Platform.IOS -> iosVolume
    }
}
