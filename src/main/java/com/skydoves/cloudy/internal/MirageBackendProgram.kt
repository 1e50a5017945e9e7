/*
 * Wraps a compiled SkSL source in a Skia runtime effect and serves as the uniform sink that
 * bindUniforms writes to. Each write goes straight into one RuntimeShaderBuilder, so
 * filterApplication, called after binding, sees the latest values. Programs that read content
 * become an image filter whose content child is the filtered input. Generating programs become a
 * Blit that paints the generated shader over a copy of the input.
 */
package com.skydoves.cloudy.internal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asComposeRenderEffect
import org.jetbrains.skia.ImageFilter
import org.jetbrains.skia.RuntimeEffect
import org.jetbrains.skia.RuntimeShaderBuilder
import org.jetbrains.skia.Shader

/** A compiled program with its backend. */
internal class CachedProgram(val compiled: CompiledProgram, val backend: MirageBackendProgram)

/** Compiles [compiled] with Skia, or returns `null` when Skia rejects its source. */
internal fun createBackendProgram(compiled: CompiledProgram): MirageBackendProgram? =
  try {
    /**
     * Skia throws on source it cannot compile; catching it yields null, and the modifier then
     * draws content unchanged.
     */
    MirageBackendProgram(compiled.category, RuntimeEffect.makeForShader(compiled.source))
  } catch (e: RuntimeException) {
    null
  }

/** A Skia runtime shader; uniform writes set it up for the next [filterApplication]. */
internal class MirageBackendProgram(private val category: OpticCategory, effect: RuntimeEffect) : UniformSink {
  private val builder = RuntimeShaderBuilder(effect)

  override fun float(name: String, v: Float) = builder.uniform(name, v)

  override fun float2(name: String, x: Float, y: Float) = builder.uniform(name, x, y)

  override fun float4(name: String, x: Float, y: Float, z: Float, w: Float) = builder.uniform(name, x, y, z, w)

  override fun int(name: String, v: Int) = builder.uniform(name, v)

  override fun floatArray(name: String, v: FloatArray) = builder.uniform(name, v)

  override fun color(name: String, c: Color) = builder.uniform(name, c.red, c.green, c.blue, c.alpha)

  /**
   * A null image still binds the child, to an empty shader.
   */
  override fun texture(name: String, img: ImageBitmap?, tileMode: TileMode) =
    builder.child(name, if (img == null) Shader.makeEmpty() else ImageShader(img, tileMode, tileMode))

  /** How the program, with its uniforms as now written, applies to content. */
  fun filterApplication(): FilterApplication {
    if (category != OpticCategory.Generate) {
      return FilterApplication.Effect(ImageFilter.makeRuntimeShader(builder, "content", null).asComposeRenderEffect())
    }
    // The shader is built from the uniforms as written at this call.
    val generated = Paint().apply { shader = builder.makeShader(null) }
    return FilterApplication.Blit { input ->
      val output = ImageBitmap(input.width, input.height)
      Canvas(output).apply {
        // The input is copied first, so the generated colour is drawn over the content and blended
        // by the paint's default mode.
        drawImage(input, Offset.Zero, Paint())
        drawRect(0f, 0f, input.width.toFloat(), input.height.toFloat(), generated)
      }
      output
    }
  }
}
