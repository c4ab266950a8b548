/*
 * Climbs from coordinator.j1() through A0() links while A0().l0() exists, then returns w0().g2(),
 * throwing if that is null.
 */
package ui.layout

import x0.Q_2

internal fun findTopCoordinator(coordinator: Q_2): Q_2 {
    var delegate = coordinator.j1()
    while (delegate.A0()?.l0() != null) {
        val next = delegate.A0()!!.l0()!!
        delegate = if (next.W0()) {
            delegate.A0()!!
        } else {
            delegate.A0()!!.l0()!!
        }
    }
    return delegate.w0().g2()!!
}
