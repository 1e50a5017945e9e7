package com.skydoves.cloudy

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

/** Marks the motion-driven liquid glass API, which may still change. */
@RequiresOptIn(message = "Liquid glass motion is experimental.")
@Retention(AnnotationRetention.BINARY)
public annotation class ExperimentalLiquidGlassMotion

/** A light source for liquid glass; [direction] reads its state, so updates show up in it. */
public class LiquidGlassLight internal constructor(private val state: State<Offset>) {
  /** The current light direction. */
  public val direction: Offset get() = state.value
}

/** Default values for liquid glass. */
public object LiquidGlassDefaults {
  /** The default light direction: the upper-left unit vector. */
  public val LIGHT_DIR: Offset = Offset(-1f, -1f).normalizeOr(Offset.Zero)
}

/** This offset scaled to length 1, or [fallback] when its length is 0. */
internal fun Offset.normalizeOr(fallback: Offset): Offset {
  // An exact-zero check is enough here, because dividing by a zero length would give NaN
  // components.
  val length = getDistance()
  // For example, (-1, -1) has length about 1.4142 and becomes about (-0.7071, -0.7071).
  return if (length == 0f) fallback else this / length
}
