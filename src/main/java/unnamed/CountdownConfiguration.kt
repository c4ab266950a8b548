/*
 * Holds a countdown's length in whole seconds; the app module builds it with five.
 */
package unnamed

class CountdownConfiguration(val seconds: Int)
