package de.sellato.myposterapp.core.common.util.functions

/**
 * Binds the first argument of a function, giving a function of the remaining arguments.
 */
fun <P1, P2, P3, R> ((P1, P2, P3) -> R).partially1(p1: P1): (P2, P3) -> R =
    { p2, p3 -> this(p1, p2, p3) }

fun <P1, P2, P3, P4, R> ((P1, P2, P3, P4) -> R).partially1(p1: P1): (P2, P3, P4) -> R =
    { p2, p3, p4 -> this(p1, p2, p3, p4) }

fun <P1, P2, P3, P4, P5, R> ((P1, P2, P3, P4, P5) -> R).partially1(p1: P1): (P2, P3, P4, P5) -> R =
    { p2, p3, p4, p5 -> this(p1, p2, p3, p4, p5) }

fun <P1, P2, P3, P4, P5, P6, R> ((P1, P2, P3, P4, P5, P6) -> R).partially1(p1: P1): (P2, P3, P4, P5, P6) -> R =
    { p2, p3, p4, p5, p6 -> this(p1, p2, p3, p4, p5, p6) }
