package com.skydoves.cloudy

/**
 * A typesafe handle to a single shader uniform. Set its value via `invoke`.
 *
 * Type is encoded by the concrete subclass ([UFloat], [UFloatArray], [UColor]) rather than a tag,
 * so a handle can only be set with a value of the right type — the `invoke` signature does the
 * checking.
 */
@ExperimentalMirage
public sealed interface UniformHandle {
  /** Index of the uniform slot this handle writes to. */
  public val slot: Int
}
