package com.skydoves.cloudy

import androidx.compose.ui.graphics.Color

/** Typesafe handle for a `vec4` colour uniform. Stores a Compose [Color] directly. */
@ExperimentalMirage
public class UColor internal constructor(public override val slot: Int, initial: Color) : UniformHandle {
  /**
   * Writable directly as well as through invoke; both bypass snapshot state.
   */
  public var value: Color = initial

  /** Sets a new colour value; no recomposition is triggered. */
  public operator fun invoke(v: Color) {
    value = v
  }
}
