package com.skydoves.cloudy

import androidx.compose.ui.geometry.Offset

/** Typesafe handle for a `vec2` offset uniform. */
@ExperimentalMirage
public class UOffset internal constructor(public override val slot: Int, initial: Offset) : UniformHandle {
  /**
   * Plain field; both invoke overloads overwrite it.
   */
  public var value: Offset = initial

  /** Sets a new offset; no recomposition is triggered. */
  public operator fun invoke(v: Offset) {
    value = v
  }

  /** Sets an offset from scalars. */
  public operator fun invoke(x: Float, y: Float) {
    // Equivalent to invoke(Offset(x, y)).
    value = Offset(x, y)
  }
}
