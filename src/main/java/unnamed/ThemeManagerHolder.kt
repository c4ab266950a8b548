/*
 * Global ThemeManager holder; reading it before assignment throws, since it is lateinit.
 */
package unnamed

object ThemeManagerHolder {

    lateinit var themeManager: ThemeManager
}
