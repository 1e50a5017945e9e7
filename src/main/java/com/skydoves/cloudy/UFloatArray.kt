package com.skydoves.cloudy

/** Typesafe handle for a float array uniform. */
@ExperimentalMirage
public class UFloatArray internal constructor(public override val slot: Int, value: FloatArray) : UniformHandle {
  /**
   * The constructor stores the given array without copying; only invoke copies.
   */
  public var value: FloatArray = value

  /** Sets the whole array. A defensive copy is taken so later mutation of [v] can't change the uniform. */
  public operator fun invoke(v: FloatArray) {
    // No size check here, unlike UVec3 and UVec4.
    value = v.copyOf()
  }
}
