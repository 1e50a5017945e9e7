/*
 * Implemented by MirageBackendProgram, which forwards each write to a Skia RuntimeShaderBuilder,
 * and fed by bindUniforms. Names must match the declarations that MirageCompiler emits.
 */
package com.skydoves.cloudy.internal

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.TileMode

/** Receives uniform writes by name, one member per uniform type. */
internal interface UniformSink {
  fun float(name: String, v: Float)

  fun float2(name: String, x: Float, y: Float)

  fun float4(name: String, x: Float, y: Float, z: Float, w: Float)

  fun int(name: String, v: Int)

  fun floatArray(name: String, v: FloatArray)

  fun color(name: String, c: Color)

  fun texture(name: String, img: ImageBitmap?, tileMode: TileMode)
}
