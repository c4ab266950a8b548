/*
 * Implements LayoutCoordinates over a wrapped Q_2, forwarding attachment checks, bounding boxes
 * and root conversions to the b0_2 from wrapped.G1(). localToRoot and globalToLocal combine the
 * delegate's result with getOffsetToRoot, which goes through localPositionOf and so through
 * positionInAncestor with clipBounds true. positionInAncestor resolves a WrappedCoordinates source
 * through a common ancestor or, when there is none, through both top coordinators.
 */
package ui.layout

import f0.f_2
import f0.h_2
import T0.n_2
import T0.o_2
import T0.r_2
import u0.a_2
import x0.Q_2
import x0.b0_2

class WrappedCoordinates(
    val wrapped: Q_2
) : LayoutCoordinates {


    /**
     * Calls wrapped.G1() on every use; nothing is cached.
     */
    fun getDelegate(): b0_2 {
        return wrapped.G1()
    }

    override val parentCoordinates: LayoutCoordinates?
        get() {
            // When detached, the message is passed to a_2.b before the parent lookup.
            if (!isAttached) {
                a_2.b("LayoutCoordinate operations are only valid when isAttached is true")
            }
            // A null from n2() or g2() yields a null parent.
            val parent = getDelegate().j1().w0().n2()
            if (parent != null) {
                return parent.g2()?.e1()
            }
            return null
        }

    override val isAttached: Boolean
        get() = getDelegate().n()

    override val packedSize: Long
        get() {
            // Packs A0() into the high 32 bits and s0() into the low 32 bits, with the mask
            // stopping a negative s0() from overwriting the high half; for example, 100 and 50
            // give 0x0000006400000032.
            return r_2.c(wrapped.A0().toLong() shl 32 or (wrapped.s0().toLong() and 0xffffffffL))
        }

    override fun localPositionOf(
        sourceCoordinates: LayoutCoordinates,
        relativeToSource: Long
    ): Long {
        return positionInAncestor(sourceCoordinates, relativeToSource, true)
    }

    override fun localBoundingBoxOf(
        sourceCoordinates: LayoutCoordinates,
        clipBounds: Boolean
    ): h_2 {
        return getDelegate().X(sourceCoordinates, clipBounds)
    }

    override fun localToRoot(
        relativeToLocal: Long
    ): Long {
        return getDelegate().E(f_2.q(relativeToLocal, getOffsetToRoot()))
    }

    /**
     * Combines this node's position relative to the top coordinator's coordinates with the
     * delegate's S() offset to that coordinator's G1().
     */
    fun getOffsetToRoot(): Long {
        val topCoordinator = findTopCoordinator(wrapped)
        val topCoordinates = topCoordinator.e1()
        return f_2.p(
            localPositionOf(topCoordinates, f_2.b.c()),
            getDelegate().S(topCoordinator.G1(), f_2.b.c())
        )
    }

    override fun globalToLocal(
        relativeToRoot: Long
    ): Long {
        return f_2.q(getDelegate().d0(relativeToRoot), getOffsetToRoot())
    }

    override fun positionInAncestor(
        sourceCoordinates: LayoutCoordinates,
        relativeToSource: Long,
        clipBounds: Boolean
    ): Long {
        if (sourceCoordinates is WrappedCoordinates) {
            val sourceLayoutNode = sourceCoordinates.wrapped.G1()
            // The result of C2() is discarded, so the call is made only for its effect.
            sourceLayoutNode.C2()
            val commonAncestor = getDelegate().W1(sourceLayoutNode).g2()
            if (commonAncestor != null) {
                // The negation of clipBounds is passed, so clipBounds true sends false to L1.
                val sourceCoordinatorToCommonAncestor = sourceCoordinates.wrapped.L1(
                    commonAncestor,
                    !clipBounds
                )
                // Both sides are mapped to the common ancestor, then the float bits from n_2.i and
                // n_2.j are packed into one Long, with x in the high half and y in the low half.
                return n_2.l(
                    n_2.m(
                        sourceCoordinatorToCommonAncestor,
                        o_2.d(relativeToSource)
                    ),
                    wrapped.L1(commonAncestor, !clipBounds)
                ).let { f_2.e((n_2.i(it).toRawBits().toLong() shl 32) or (n_2.j(it).toRawBits().toLong() and 0xffffffffL)) }
            }

            // With no common ancestor, each side is mapped to its own top coordinator, including
            // that top's o1(), and thisTop.h0 does the final step.
            val topCoordinator = findTopCoordinator(sourceCoordinates.wrapped)
            val sourceCoordinatorToTop = n_2.m(
                n_2.m(sourceCoordinates.wrapped.L1(topCoordinator, !clipBounds), topCoordinator.o1()),
                o_2.d(relativeToSource)
            )
            findTopCoordinator(wrapped).let {
                val thisCoordinatorToTop =
                    n_2.m(wrapped.L1(it, !clipBounds), it.o1())
                val sourceTopToTop =
                    n_2.l(sourceCoordinatorToTop, thisCoordinatorToTop).let { f_2.e((n_2.i(it).toRawBits().toLong() shl 32) or (n_2.j(
                        it
                    ).toRawBits().toLong() and 0xffffffffL)) }
                // n2()!! throws NullPointerException when the G1() of either top has no n2().
                val sourceTop = topCoordinator.G1().n2()!!
                val thisTop =
                    it.G1().n2()!!
                return thisTop.h0(sourceTop, sourceTopToTop, clipBounds)
            }
        } else {
            // Relies on ancestor.H1() being a WrappedCoordinates, so that the recursive call takes
            // the first branch.
            val ancestor = findTopCoordinator(wrapped)
            val sourceCoordinatorToAncestor =
                positionInAncestor(ancestor.H1(), relativeToSource, clipBounds)
            val ancestorToTop =
                ancestor.o1().let { f_2.e((n_2.i(it).toRawBits().toLong() shl 32) or (n_2.j(it).toRawBits().toLong() and 0xffffffffL)) }
            val sourceCoordinatorToTop =
                f_2.p(sourceCoordinatorToAncestor, ancestorToTop)
            // Uses i2() when it is non-null and otherwise falls back to G1().e1(), asking that for
            // the original source's position.
            val topLookahead = ancestor.G1().i2()
            return f_2.q(
                sourceCoordinatorToTop,
                (topLookahead ?: ancestor.G1().e1()).positionInAncestor(
                    sourceCoordinates,
                    f_2.b.c(),
                    clipBounds
                )
            )
        }
    }
}
