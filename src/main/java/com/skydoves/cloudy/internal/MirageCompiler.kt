package com.skydoves.cloudy.internal

import com.skydoves.cloudy.Optic
import com.skydoves.cloudy.UColor
import com.skydoves.cloudy.UFloat
import com.skydoves.cloudy.UFloatArray
import com.skydoves.cloudy.UInt1
import com.skydoves.cloudy.UOffset
import com.skydoves.cloudy.USize
import com.skydoves.cloudy.UTexture
import com.skydoves.cloudy.UVec3
import com.skydoves.cloudy.UVec4
import com.skydoves.cloudy.UniformHandle

/** The shader language a program is compiled for; only Skia's SkSL runs here. */
internal enum class Dialect { SkSL }

/** An optic's full shader [source] (the cache key) and its [category]. */
internal class CompiledProgram(val source: String, val category: OpticCategory)

/** One step of a render plan. */
internal class Stage(val optic: Optic<*>)

/** Turns an optic into shader source: its uniform declarations, then its code. */
internal object MirageCompiler {
  /**
   * This matches a main whose first parameter is half4 or float4. The lookahead keeps the match to
   * the word main, so replace renames only that word.
   */
  private val colorMain = Regex("""\bmain(?=\s*\(\s*(half4|float4)\b)""")
  /**
   * Any content.eval call marks code that samples the content, with whitespace allowed around the
   * dot.
   */
  private val samplesContent = Regex("""\bcontent\s*\.\s*eval\b""")

  fun compile(optic: Optic<*>, dialect: Dialect): CompiledProgram {
    // Declarations come in handle order, and each name is looked up by that handle's slot.
    val declarations = optic.uniforms.joinToString("") { "${declare(it, optic.names[it.slot])};\n" }
    // Order matters here. A colour main wins even if the code also calls content.eval, and
    // anything else counts as Generate.
    val category = when {
      colorMain.containsMatchIn(optic.code) -> OpticCategory.Colorize
      samplesContent.containsMatchIn(optic.code) -> OpticCategory.Composite
      else -> OpticCategory.Generate
    }
    val source = when (category) {
      // SkSL allows one main, taking coordinates: the optic's colour main is renamed and fed the
      // content under each coordinate, as a colour filter would be.
      OpticCategory.Colorize -> "$CONTENT$declarations${optic.code.replace(colorMain, "colorize")}\n" +
        "half4 main(float2 coord) { return colorize(content.eval(coord)); }\n"
      // Composite code gets the content shader declared for it but keeps its own main.
      OpticCategory.Composite -> "$CONTENT$declarations${optic.code}"
      // Generate code gets no content uniform.
      OpticCategory.Generate -> "$declarations${optic.code}"
    }
    return CompiledProgram(source, category)
  }

  /**
   * An array's length is fixed by its value at compile time, so FloatArray(5) declares a[5].
   * Colours use layout(color) so Skia converts them to its working colour space.
   */
  private fun declare(handle: UniformHandle, name: String): String = when (handle) {
    is UFloat -> "uniform float $name"
    is UInt1 -> "uniform int $name"
    is UOffset, is USize -> "uniform float2 $name"
    is UVec3 -> "uniform float3 $name"
    is UVec4 -> "uniform float4 $name"
    is UColor -> "layout(color) uniform half4 $name"
    is UFloatArray -> "uniform float $name[${handle.value.size}]"
    is UTexture -> "uniform shader $name"
  }

  private const val CONTENT = "uniform shader content;\n"
}
