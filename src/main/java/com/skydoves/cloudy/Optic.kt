package com.skydoves.cloudy

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.TileMode

/** SkSL [code] written by the caller, plus the uniforms it declares; [handles] is what its builder returned. */
@ExperimentalMirage
public class Optic<T> internal constructor(
  internal val code: String,
  internal val names: List<String>,
  internal val uniforms: List<UniformHandle>,
  public val handles: T,
)

/** Declares an optic's uniforms; each call adds one uniform and returns its handle. */
@ExperimentalMirage
public class OpticBuilder internal constructor() {
  /**
   * These lists run in parallel: names[i] belongs to uniforms[i], and that handle's slot is i.
   */
  internal val names = mutableListOf<String>()
  internal val uniforms = mutableListOf<UniformHandle>()

  /**
   * The slot is the count taken before this add, so the first handle gets 0. A repeated name is
   * added again as a separate uniform.
   */
  private fun <H : UniformHandle> add(name: String, handle: (slot: Int) -> H): H =
    handle(uniforms.size).also { names += name; uniforms += it }

  public fun float(name: String, initial: Float): UFloat = add(name) { UFloat(it, initial) }

  public fun int(name: String, initial: Int): UInt1 = add(name) { UInt1(it, initial) }

  public fun offset(name: String, initial: Offset): UOffset = add(name) { UOffset(it, initial) }

  public fun size(name: String, initial: Size): USize = add(name) { USize(it, initial) }

  public fun vec3(name: String, initial: FloatArray): UVec3 = add(name) { UVec3(it, initial) }

  public fun vec4(name: String, initial: FloatArray): UVec4 = add(name) { UVec4(it, initial) }

  public fun color(name: String, initial: Color): UColor = add(name) { UColor(it, initial) }

  public fun floatArray(name: String, initial: FloatArray): UFloatArray = add(name) { UFloatArray(it, initial) }

  /**
   * The same tileMode is used on both axes when the texture is sampled.
   */
  public fun texture(name: String, initial: ImageBitmap?, tileMode: TileMode = TileMode.Clamp): UTexture =
    add(name) { UTexture(it, initial, tileMode) }
}

/** Creates an optic running [code], whose uniforms [declare] creates and returns as its handles. */
@ExperimentalMirage
public fun <T> Optic(code: String, declare: OpticBuilder.() -> T): Optic<T> {
  val builder = OpticBuilder()
  val handles = builder.declare()
  // The lists are read after declare returns, so they hold every uniform it added, in call order.
  return Optic(code, builder.names, builder.uniforms, handles)
}
