/*
 * Keeps the app's drawables as lazy properties of one object, and both IconType and the
 * Res.drawable extensions read from it. Kotlin's default lazy mode is synchronized, so concurrent
 * first reads still run an init_ function only once. Every later read returns that same
 * DrawableResource. Several names reach the same resource through different paths: IconType.RATE
 * reads star_128, and Res.drawable.light_logo reads logo.
 */
package app.resources

import org.jetbrains.compose.resources.DrawableResource

/**
 * One DrawableResource per drawable, each built on first use by its init_ function.
 */
internal object DrawableHolder {
    val ad_back_logo_dark_480: DrawableResource by lazy { init_ad_back_logo_dark_480() }
    val ad_back_logo_light_480: DrawableResource by lazy { init_ad_back_logo_light_480() }
    val ad_icon_closed: DrawableResource by lazy { init_ad_icon_closed() }
    val ad_icon_open: DrawableResource by lazy { init_ad_icon_open() }
    val ad_off_128_v6: DrawableResource by lazy { init_ad_off_128_v6() }
    val circle_check_fill_128: DrawableResource by lazy { init_circle_check_fill_128() }
    val circle_empty_fill_128: DrawableResource by lazy { init_circle_empty_fill_128() }
    val close_128: DrawableResource by lazy { init_close_128() }
    val compose_multiplatform: DrawableResource by lazy { init_compose_multiplatform() }
    val cup_128: DrawableResource by lazy { init_cup_128() }
    /**
     * hand and hand2 are separate drawables. Res exposes hand under its own name and hand2 as
     * tutorial_pointer.
     */
    val hand: DrawableResource by lazy { init_hand() }
    val hand2: DrawableResource by lazy { init_hand2() }
    val home_128: DrawableResource by lazy { init_home_128() }
    val leaderboard_128: DrawableResource by lazy { init_leaderboard_128() }
    val lock_128: DrawableResource by lazy { init_lock_128() }
    /**
     * logo is the light variant. Res maps it to light_logo and logo_dark to dark_logo.
     */
    val logo: DrawableResource by lazy { init_logo() }
    val logo_dark: DrawableResource by lazy { init_logo_dark() }
    val pause_128: DrawableResource by lazy { init_pause_128() }
    val play_128: DrawableResource by lazy { init_play_128() }
    val question_128: DrawableResource by lazy { init_question_128() }
    val restart_128: DrawableResource by lazy { init_restart_128() }
    val restore_128: DrawableResource by lazy { init_restore_128() }
    val settings_128: DrawableResource by lazy { init_settings_128() }
    val share_128: DrawableResource by lazy { init_share_128() }
    val sound_off_128: DrawableResource by lazy { init_sound_off_128() }
    val sound_on_128: DrawableResource by lazy { init_sound_on_128() }
    val star_128: DrawableResource by lazy { init_star_128() }
    val timer_2_128: DrawableResource by lazy { init_timer_2_128() }
}
