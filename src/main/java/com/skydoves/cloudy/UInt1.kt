package com.skydoves.cloudy

/** Typesafe handle for a scalar int uniform. */
@ExperimentalMirage
public class UInt1 internal constructor(public override val slot: Int, initial: Int) : UniformHandle {
  /**
   * Plain field; writes notify no observers.
   */
  public var value: Int = initial

  /** Sets a new value; no recomposition is triggered. */
  public operator fun invoke(v: Int) {
    value = v
  }
}
