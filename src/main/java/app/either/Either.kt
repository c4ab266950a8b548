/*
 * Holds one of two untyped values, Left or Right, each compared and hashed by its wrapped value
 * alone, so Left(1) equals Left(1) but never Right(1); each side keeps a shared Unit instance.
 */
package app.either

sealed class Either {
    class Left(val value: Any?) : Either() {
        val isLeft: Boolean = true

        companion object {
            @JvmField
            val leftUnit: Either = Left(Unit)
        }

        override fun hashCode(): Int {
            // A null value hashes to 0, which agrees with equals treating two null values as
            // equal.
            return value?.hashCode() ?: 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Left) return false
            return value == other.value
        }

        override fun toString(): String = "Either.Left($value)"
    }

    class Right(val value: Any?) : Either() {
        val isRight: Boolean = true

        companion object {
            @JvmField
            val rightUnit: Either = Right(Unit)
        }

        override fun hashCode(): Int {
            return value?.hashCode() ?: 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Right) return false
            return value == other.value
        }

        override fun toString(): String = "Either.Right($value)"
    }

    companion object
}
