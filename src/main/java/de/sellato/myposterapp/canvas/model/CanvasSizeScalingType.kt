/*
 * Lists the three canvas size scaling modes; no behavior attached here.
 */
package de.sellato.myposterapp.canvas.model

enum class CanvasSizeScalingType { Free, Proportional, Line }
