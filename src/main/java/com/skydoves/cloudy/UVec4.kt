package com.skydoves.cloudy

/** Typesafe handle for a `vec4` uniform. Stores [x, y, z, w]. */
@ExperimentalMirage
public class UVec4 internal constructor(public override val slot: Int, value: FloatArray) : UniformHandle {
  /**
   * The constructor keeps the caller's array without copying or checking its size, so only invoke
   * enforces four elements.
   */
  public var value: FloatArray = value

  /** Sets a new vector. A defensive copy of [v] (must have size 4) is taken. */
  public operator fun invoke(v: FloatArray) {
    // Fails with IllegalArgumentException before value is touched, so a wrong size leaves the old
    // vector in place.
    require(v.size == 4) { "UVec4 value must have size 4, was ${v.size}" }
    value = v.copyOf()
  }

  /** Sets a vector from scalars. */
  public operator fun invoke(x: Float, y: Float, z: Float, w: Float) {
    value = floatArrayOf(x, y, z, w)
  }
}
