package com.skydoves.cloudy

/** Typesafe handle for a scalar float uniform. */
@ExperimentalMirage
public class UFloat internal constructor(public override val slot: Int, initial: Float) : UniformHandle {
  /**
   * Plain field; readers must poll it since writes notify nothing.
   */
  public var value: Float = initial

  /** Sets a new value; no recomposition is triggered. */
  public operator fun invoke(v: Float) {
    value = v
  }
}
