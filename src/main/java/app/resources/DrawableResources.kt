/*
 * Declares one factory function per drawable. Each factory builds a DrawableResource from an id
 * and a set of ResourceItem file paths. The drawables are then exposed as read-only extension
 * properties on ComposeResources.DrawableScope, and each property getter forwards to the
 * same-named member of DrawableHolder rather than calling a factory itself. Most entries point at
 * one unqualified file. hand, hand2, logo and logo_dark instead carry six density-qualified
 * copies, so lookups for these four can differ by screen density.
 */
@file:OptIn(InternalResourceApi::class)

package app.resources

import org.jetbrains.compose.resources.DensityQualifier
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.InternalResourceApi

/**
 * Each single-file drawable pairs an id of the form "drawable:<name>" with one ResourceItem
 * built with no qualifiers. The path repeats the prefix used by resourcePath inline, so changing that prefix
 * means editing every string here too. Both trailing arguments are -1L throughout.
 */
fun init_ad_back_logo_dark_480(): DrawableResource = DrawableResource("drawable:ad_back_logo_dark_480", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/ad_back_logo_dark_480.png", -1L, -1L)))

/**
 * Same layout as the dark 480 entry above; the id suffix and the PNG file stem are both
 * ad_back_logo_light_480.
 */
fun init_ad_back_logo_light_480(): DrawableResource = DrawableResource("drawable:ad_back_logo_light_480", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/ad_back_logo_light_480.png", -1L, -1L)))

/**
 * The id suffix ad_icon_closed equals the PNG file stem, so renaming the file means changing both
 * strings.
 */
fun init_ad_icon_closed(): DrawableResource = DrawableResource("drawable:ad_icon_closed", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/ad_icon_closed.png", -1L, -1L)))

/**
 * Resolves only to drawable/ad_icon_open.png; no alternative file exists for any qualifier.
 */
fun init_ad_icon_open(): DrawableResource = DrawableResource("drawable:ad_icon_open", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/ad_icon_open.png", -1L, -1L)))

/**
 * The _v6 suffix belongs to both the id and the file name; it is not a qualifier, since the
 * qualifier set is empty.
 */
fun init_ad_off_128_v6(): DrawableResource = DrawableResource("drawable:ad_off_128_v6", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/ad_off_128_v6.png", -1L, -1L)))

/**
 * A separate resource from circle_empty_fill_128 below, each with its own single file.
 */
fun init_circle_check_fill_128(): DrawableResource = DrawableResource("drawable:circle_check_fill_128", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/circle_check_fill_128.png", -1L, -1L)))

/**
 * Id drawable:circle_empty_fill_128 points at drawable/circle_empty_fill_128.png, unqualified.
 */
fun init_circle_empty_fill_128(): DrawableResource = DrawableResource("drawable:circle_empty_fill_128", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/circle_empty_fill_128.png", -1L, -1L)))

/**
 * One qualifier-free PNG; a rename must update the id string and the path together.
 */
fun init_close_128(): DrawableResource = DrawableResource("drawable:close_128", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/close_128.png", -1L, -1L)))

/**
 * Unlike the other entries, this file is an XML drawable and its name uses hyphens, so the id
 * compose_multiplatform does not match the file stem compose-multiplatform.
 */
fun init_compose_multiplatform(): DrawableResource = DrawableResource("drawable:compose_multiplatform", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/compose-multiplatform.xml", -1L, -1L)))

/**
 * Id drawable:cup_128 with a single file at drawable/cup_128.png.
 */
fun init_cup_128(): DrawableResource = DrawableResource("drawable:cup_128", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/cup_128.png", -1L, -1L)))

/**
 * Density variants are combined in one set, with one ResourceItem per density folder.
 * Entries are listed alphabetically (HDPI, LDPI, MDPI, XHDPI, XXHDPI, XXXHDPI), not by density.
 */
fun init_hand(): DrawableResource = DrawableResource("drawable:hand", setOf(ResourceItem(setOf(DensityQualifier.HDPI), "composeResources/best.composeapp.generated.resources/drawable-hdpi/hand.png", -1L, -1L), ResourceItem(setOf(DensityQualifier.LDPI), "composeResources/best.composeapp.generated.resources/drawable-ldpi/hand.png", -1L, -1L), ResourceItem(setOf(DensityQualifier.MDPI), "composeResources/best.composeapp.generated.resources/drawable-mdpi/hand.png", -1L, -1L), ResourceItem(setOf(DensityQualifier.XHDPI), "composeResources/best.composeapp.generated.resources/drawable-xhdpi/hand.png", -1L, -1L), ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/best.composeapp.generated.resources/drawable-xxhdpi/hand.png", -1L, -1L), ResourceItem(setOf(DensityQualifier.XXXHDPI), "composeResources/best.composeapp.generated.resources/drawable-xxxhdpi/hand.png", -1L, -1L)))

/**
 * Uses the same six density folders as hand, each holding hand2.png; for example, XHDPI maps to
 * drawable-xhdpi/hand2.png.
 */
fun init_hand2(): DrawableResource = DrawableResource("drawable:hand2", setOf(ResourceItem(setOf(DensityQualifier.HDPI), "composeResources/best.composeapp.generated.resources/drawable-hdpi/hand2.png", -1L, -1L), ResourceItem(setOf(DensityQualifier.LDPI), "composeResources/best.composeapp.generated.resources/drawable-ldpi/hand2.png", -1L, -1L), ResourceItem(setOf(DensityQualifier.MDPI), "composeResources/best.composeapp.generated.resources/drawable-mdpi/hand2.png", -1L, -1L), ResourceItem(setOf(DensityQualifier.XHDPI), "composeResources/best.composeapp.generated.resources/drawable-xhdpi/hand2.png", -1L, -1L), ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/best.composeapp.generated.resources/drawable-xxhdpi/hand2.png", -1L, -1L), ResourceItem(setOf(DensityQualifier.XXXHDPI), "composeResources/best.composeapp.generated.resources/drawable-xxxhdpi/hand2.png", -1L, -1L)))

/**
 * Single drawable/home_128.png entry with an empty qualifier set.
 */
fun init_home_128(): DrawableResource = DrawableResource("drawable:home_128", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/home_128.png", -1L, -1L)))

/**
 * Id and file stem are both leaderboard_128, with one PNG.
 */
fun init_leaderboard_128(): DrawableResource = DrawableResource("drawable:leaderboard_128", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/leaderboard_128.png", -1L, -1L)))

/**
 * Points only at drawable/lock_128.png, with no qualifiers.
 */
fun init_lock_128(): DrawableResource = DrawableResource("drawable:lock_128", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/lock_128.png", -1L, -1L)))

/**
 * Six density-qualified copies of logo.png, listed in the same folder order as hand.
 */
fun init_logo(): DrawableResource = DrawableResource("drawable:logo", setOf(ResourceItem(setOf(DensityQualifier.HDPI), "composeResources/best.composeapp.generated.resources/drawable-hdpi/logo.png", -1L, -1L), ResourceItem(setOf(DensityQualifier.LDPI), "composeResources/best.composeapp.generated.resources/drawable-ldpi/logo.png", -1L, -1L), ResourceItem(setOf(DensityQualifier.MDPI), "composeResources/best.composeapp.generated.resources/drawable-mdpi/logo.png", -1L, -1L), ResourceItem(setOf(DensityQualifier.XHDPI), "composeResources/best.composeapp.generated.resources/drawable-xhdpi/logo.png", -1L, -1L), ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/best.composeapp.generated.resources/drawable-xxhdpi/logo.png", -1L, -1L), ResourceItem(setOf(DensityQualifier.XXXHDPI), "composeResources/best.composeapp.generated.resources/drawable-xxxhdpi/logo.png", -1L, -1L)))

/**
 * Repeats logo's six-folder structure. The file in every folder is logo_dark.png, so the id and
 * the file stems match.
 */
fun init_logo_dark(): DrawableResource = DrawableResource("drawable:logo_dark", setOf(ResourceItem(setOf(DensityQualifier.HDPI), "composeResources/best.composeapp.generated.resources/drawable-hdpi/logo_dark.png", -1L, -1L), ResourceItem(setOf(DensityQualifier.LDPI), "composeResources/best.composeapp.generated.resources/drawable-ldpi/logo_dark.png", -1L, -1L), ResourceItem(setOf(DensityQualifier.MDPI), "composeResources/best.composeapp.generated.resources/drawable-mdpi/logo_dark.png", -1L, -1L), ResourceItem(setOf(DensityQualifier.XHDPI), "composeResources/best.composeapp.generated.resources/drawable-xhdpi/logo_dark.png", -1L, -1L), ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/best.composeapp.generated.resources/drawable-xxhdpi/logo_dark.png", -1L, -1L), ResourceItem(setOf(DensityQualifier.XXXHDPI), "composeResources/best.composeapp.generated.resources/drawable-xxxhdpi/logo_dark.png", -1L, -1L)))

/**
 * Single unqualified file, drawable/pause_128.png.
 */
fun init_pause_128(): DrawableResource = DrawableResource("drawable:pause_128", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/pause_128.png", -1L, -1L)))

/**
 * Single unqualified file, drawable/play_128.png.
 */
fun init_play_128(): DrawableResource = DrawableResource("drawable:play_128", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/play_128.png", -1L, -1L)))

/**
 * Id drawable:question_128 with one PNG of the same stem.
 */
fun init_question_128(): DrawableResource = DrawableResource("drawable:question_128", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/question_128.png", -1L, -1L)))

/**
 * One file at drawable/restart_128.png; a separate resource from restore_128 below.
 */
fun init_restart_128(): DrawableResource = DrawableResource("drawable:restart_128", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/restart_128.png", -1L, -1L)))

/**
 * One file at drawable/restore_128.png, with no qualifiers.
 */
fun init_restore_128(): DrawableResource = DrawableResource("drawable:restore_128", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/restore_128.png", -1L, -1L)))

/**
 * Id and file stem are both settings_128.
 */
fun init_settings_128(): DrawableResource = DrawableResource("drawable:settings_128", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/settings_128.png", -1L, -1L)))

/**
 * Single unqualified PNG at drawable/share_128.png.
 */
fun init_share_128(): DrawableResource = DrawableResource("drawable:share_128", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/share_128.png", -1L, -1L)))

/**
 * Separate from sound_on_128 below; each has its own single file.
 */
fun init_sound_off_128(): DrawableResource = DrawableResource("drawable:sound_off_128", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/sound_off_128.png", -1L, -1L)))

/**
 * One file at drawable/sound_on_128.png.
 */
fun init_sound_on_128(): DrawableResource = DrawableResource("drawable:sound_on_128", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/sound_on_128.png", -1L, -1L)))

/**
 * Id drawable:star_128 with one unqualified PNG.
 */
fun init_star_128(): DrawableResource = DrawableResource("drawable:star_128", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/star_128.png", -1L, -1L)))

/**
 * Id drawable:timer_2_128; both digit segments belong to the name and are not qualifiers.
 */
fun init_timer_2_128(): DrawableResource = DrawableResource("drawable:timer_2_128", setOf(ResourceItem(emptySet(), "composeResources/best.composeapp.generated.resources/drawable/timer_2_128.png", -1L, -1L)))

/**
 * Internal to the module. An extension property has no backing field, so each read goes to
 * DrawableHolder.ad_back_logo_dark_480.
 */
internal val ComposeResources.DrawableScope.ad_back_logo_dark_480: DrawableResource
  get() = DrawableHolder.ad_back_logo_dark_480

/**
 * Forwards each read to DrawableHolder.ad_back_logo_light_480.
 */
internal val ComposeResources.DrawableScope.ad_back_logo_light_480: DrawableResource
  get() = DrawableHolder.ad_back_logo_light_480

/**
 * Reads DrawableHolder.ad_icon_closed on every access.
 */
internal val ComposeResources.DrawableScope.ad_icon_closed: DrawableResource
  get() = DrawableHolder.ad_icon_closed

/**
 * Reads DrawableHolder.ad_icon_open on every access.
 */
internal val ComposeResources.DrawableScope.ad_icon_open: DrawableResource
  get() = DrawableHolder.ad_icon_open

/**
 * The property name keeps the _v6 suffix to match the DrawableHolder member.
 */
internal val ComposeResources.DrawableScope.ad_off_128_v6: DrawableResource
  get() = DrawableHolder.ad_off_128_v6

/**
 * Forwards to DrawableHolder.circle_check_fill_128.
 */
internal val ComposeResources.DrawableScope.circle_check_fill_128: DrawableResource
  get() = DrawableHolder.circle_check_fill_128

/**
 * Forwards to DrawableHolder.circle_empty_fill_128.
 */
internal val ComposeResources.DrawableScope.circle_empty_fill_128: DrawableResource
  get() = DrawableHolder.circle_empty_fill_128

/**
 * Forwards to DrawableHolder.close_128.
 */
internal val ComposeResources.DrawableScope.close_128: DrawableResource
  get() = DrawableHolder.close_128

/**
 * Uses the underscore name, not the hyphenated file name.
 */
internal val ComposeResources.DrawableScope.compose_multiplatform: DrawableResource
  get() = DrawableHolder.compose_multiplatform

/**
 * Forwards to DrawableHolder.cup_128.
 */
internal val ComposeResources.DrawableScope.cup_128: DrawableResource
  get() = DrawableHolder.cup_128

/**
 * Returns the density-qualified resource, so the chosen file depends on density.
 */
internal val ComposeResources.DrawableScope.hand: DrawableResource
  get() = DrawableHolder.hand

/**
 * Also density-qualified, via DrawableHolder.hand2.
 */
internal val ComposeResources.DrawableScope.hand2: DrawableResource
  get() = DrawableHolder.hand2

/**
 * Forwards to DrawableHolder.home_128.
 */
internal val ComposeResources.DrawableScope.home_128: DrawableResource
  get() = DrawableHolder.home_128

/**
 * Forwards to DrawableHolder.leaderboard_128.
 */
internal val ComposeResources.DrawableScope.leaderboard_128: DrawableResource
  get() = DrawableHolder.leaderboard_128

/**
 * Forwards to DrawableHolder.lock_128.
 */
internal val ComposeResources.DrawableScope.lock_128: DrawableResource
  get() = DrawableHolder.lock_128

/**
 * Density-qualified resource, read from DrawableHolder.logo.
 */
internal val ComposeResources.DrawableScope.logo: DrawableResource
  get() = DrawableHolder.logo

/**
 * Density-qualified resource, read from DrawableHolder.logo_dark.
 */
internal val ComposeResources.DrawableScope.logo_dark: DrawableResource
  get() = DrawableHolder.logo_dark

/**
 * Forwards to DrawableHolder.pause_128.
 */
internal val ComposeResources.DrawableScope.pause_128: DrawableResource
  get() = DrawableHolder.pause_128

/**
 * Forwards to DrawableHolder.play_128.
 */
internal val ComposeResources.DrawableScope.play_128: DrawableResource
  get() = DrawableHolder.play_128

/**
 * Forwards to DrawableHolder.question_128.
 */
internal val ComposeResources.DrawableScope.question_128: DrawableResource
  get() = DrawableHolder.question_128

/**
 * Forwards to DrawableHolder.restart_128.
 */
internal val ComposeResources.DrawableScope.restart_128: DrawableResource
  get() = DrawableHolder.restart_128

/**
 * Forwards to DrawableHolder.restore_128.
 */
internal val ComposeResources.DrawableScope.restore_128: DrawableResource
  get() = DrawableHolder.restore_128

/**
 * Forwards to DrawableHolder.settings_128.
 */
internal val ComposeResources.DrawableScope.settings_128: DrawableResource
  get() = DrawableHolder.settings_128

/**
 * Forwards to DrawableHolder.share_128.
 */
internal val ComposeResources.DrawableScope.share_128: DrawableResource
  get() = DrawableHolder.share_128

/**
 * Forwards to DrawableHolder.sound_off_128.
 */
internal val ComposeResources.DrawableScope.sound_off_128: DrawableResource
  get() = DrawableHolder.sound_off_128

/**
 * Forwards to DrawableHolder.sound_on_128.
 */
internal val ComposeResources.DrawableScope.sound_on_128: DrawableResource
  get() = DrawableHolder.sound_on_128

/**
 * Forwards to DrawableHolder.star_128; this is the last DrawableScope property declared here.
 */
internal val ComposeResources.DrawableScope.star_128: DrawableResource
  get() = DrawableHolder.star_128
