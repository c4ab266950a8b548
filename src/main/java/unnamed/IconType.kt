/*
 * Maps each icon type to a holder drawable. Creating the enum reads fifteen DrawableHolder
 * properties, so all of those lazy resources are built the first time IconType is used. Some names
 * differ from their drawable: RATE uses star_128 and AD_OFF uses ad_off_128_v6.
 */
package unnamed

import app.resources.DrawableHolder
import org.jetbrains.compose.resources.DrawableResource

/**
 * Design-system icons, each drawn from its 128 px drawable.
 */
enum class IconType(val resource: DrawableResource) {
    AD_OFF(DrawableHolder.ad_off_128_v6),
    CIRCLE_CHECKED(DrawableHolder.circle_check_fill_128),
    CIRCLE_EMPTY(DrawableHolder.circle_empty_fill_128),
    CLOSE(DrawableHolder.close_128),
    CUP(DrawableHolder.cup_128),
    HOME(DrawableHolder.home_128),
    LEADERBOARD(DrawableHolder.leaderboard_128),
    LOCK(DrawableHolder.lock_128),
    PAUSE(DrawableHolder.pause_128),
    PLAY(DrawableHolder.play_128),
    QUESTION(DrawableHolder.question_128),
    RATE(DrawableHolder.star_128),
    RESTART(DrawableHolder.restart_128),
    SETTINGS(DrawableHolder.settings_128),
    SHARE(DrawableHolder.share_128),
}
