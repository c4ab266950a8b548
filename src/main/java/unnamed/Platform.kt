/*
 * Names the running platform. Sound picks its volume by it, and the Android activity passes
 * ANDROID into the context.
 */
package unnamed

enum class Platform {
    ANDROID,
    IOS
}
