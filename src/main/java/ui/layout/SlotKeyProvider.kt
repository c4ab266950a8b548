/*
 * Declares SlotKeyProvider, whose provideSlot takes a slot number and a block. It also nests an
 * EnabledCheck fun interface and a SlotKind holder whose constants ONE to SIX equal 1 to 6,
 * because identity returns its argument unchanged.
 */
package ui.layout

interface SlotKeyProvider {
    fun provideSlot(slot: Int, block: (Any?) -> Any?): Any?

    fun interface EnabledCheck {
        fun isEnabled(): Boolean
    }

    abstract class SlotKind {
        class SlotKindAccessor {
            fun getFive(): Int {
                return SlotKind.five
            }

            fun getTwo(): Int {
                return SlotKind.two
            }

            fun getOne(): Int {
                return SlotKind.one
            }

            fun getSix(): Int {
                return SlotKind.six
            }

            fun getThree(): Int {
                return SlotKind.three
            }

            fun getFour(): Int {
                return SlotKind.four
            }
        }

        companion object {
            /**
             * The lowercase getters read the uppercase fields at call time instead of copying
             * them, so five returns FIVE, which is 5.
             */
            val five: Int
                get() = FIVE
            val two: Int
                get() = TWO
            val one: Int
                get() = ONE
            val six: Int
                get() = SIX
            val three: Int
                get() = THREE
            val four: Int
                get() = FOUR
            /**
             * defaultFlag is initialized before ONE to SIX, but SlotKindAccessor reads them only
             * when its getters are called, so getSix() still returns 6.
             */
            val defaultFlag: SlotKindAccessor = SlotKindAccessor()
            val ONE: Int = identity(1)
            val TWO: Int = identity(2)
            val THREE: Int = identity(3)
            val FOUR: Int = identity(4)
            val FIVE: Int = identity(5)
            val SIX: Int = identity(6)

            fun identity(value: Int): Int {
                return value
            }

            /**
             * Plain Int comparison, so equals(3, 3) is true and equals(3, 4) is false.
             */
            fun equals(first: Int, second: Int): Boolean {
                return first == second
            }
        }
    }
}
