/*
 * Gives UniformSink a singleton whose overrides each discard their arguments and return Unit, so
 * uniform-writing code can run with nothing receiving the values.
 */
package com.skydoves.cloudy.internal

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.TileMode

/** A [UniformSink] that drops every write. */
internal object NoOpUniformSink : UniformSink {
  override fun float(
    name: String,
    v: Float,
  ) = Unit

  override fun float2(
    name: String,
    x: Float,
    y: Float,
  ) = Unit

  override fun float4(
    name: String,
    x: Float,
    y: Float,
    z: Float,
    w: Float,
  ) = Unit

  override fun int(
    name: String,
    v: Int,
  ) = Unit

  override fun floatArray(
    name: String,
    v: FloatArray,
  ) = Unit

  override fun color(
    name: String,
    c: Color,
  ) = Unit

  /**
   * A null image is accepted and dropped just like any other argument.
   */
  override fun texture(
    name: String,
    img: ImageBitmap?,
    tileMode: TileMode,
  ) = Unit
}
