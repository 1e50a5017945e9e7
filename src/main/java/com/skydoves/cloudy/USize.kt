package com.skydoves.cloudy

import androidx.compose.ui.geometry.Size

/** Typesafe handle for a `vec2` size uniform. Stores a Compose [Size]. */
@ExperimentalMirage
public class USize internal constructor(public override val slot: Int, initial: Size) : UniformHandle {
  /**
   * Plain field; writes notify no observers.
   */
  public var value: Size = initial

  /** Sets a new size; no recomposition is triggered. */
  public operator fun invoke(v: Size) {
    value = v
  }
}
