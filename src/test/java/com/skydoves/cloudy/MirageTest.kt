/*
 * Checks the compiler's uniform declarations and its choice of category, the program cache's
 * sharing and rejection, and render planning over stages.
 */
package com.skydoves.cloudy

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import com.skydoves.cloudy.internal.Dialect
import com.skydoves.cloudy.internal.MirageCompiler
import com.skydoves.cloudy.internal.MirageProgramCache
import com.skydoves.cloudy.internal.OpticCategory
import com.skydoves.cloudy.internal.Stage
import com.skydoves.cloudy.internal.planRenders
import com.skydoves.cloudy.internal.rendersInPlace
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class MirageTest {
  private val generate = "half4 main(float2 p) { return half4(1); }"
  private val composite = "half4 main(float2 p) { return content.eval(p); }"
  private val colorize = "half4 main(half4 c) { return c; }"

  @Test
  fun compileDeclaresEachHandleType() {
    val optic = Optic(generate) {
      float("f", 0f); int("i", 0); offset("o", Offset.Zero); size("s", Size.Zero)
      vec3("v3", FloatArray(3)); vec4("v4", FloatArray(4)); color("c", Color.Red)
      floatArray("a", FloatArray(5)); texture("t", null)
    }
    // Declarations follow the order of the builder calls, and the array's length 5 comes from its
    // initial value.
    val expected = "uniform float f;\nuniform int i;\nuniform float2 o;\nuniform float2 s;\nuniform float3 v3;\n" +
      "uniform float4 v4;\nlayout(color) uniform half4 c;\nuniform float a[5];\nuniform shader t;\n$generate"
    assertEquals(expected, MirageCompiler.compile(optic, Dialect.SkSL).source)
  }

  @Test
  fun compilePicksEachCategory() {
    // colorize matches first because its main takes a half4; composite reads content.eval;
    // generate matches neither.
    val categories = listOf(colorize, composite, generate).map { MirageCompiler.compile(Optic(it) {}, Dialect.SkSL).category }
    assertEquals(listOf(OpticCategory.Colorize, OpticCategory.Composite, OpticCategory.Generate), categories)
  }

  @Test
  fun cacheKeepsOneBackendPerSourceAndRetriesRejectedCode() {
    val first = MirageProgramCache.obtain(Optic(colorize) {}, Dialect.SkSL)!!
    // Two separate optics with equal code yield the same backend, since the compiled source is the
    // cache key.
    assertSame(first.backend, MirageProgramCache.obtain(Optic(colorize) {}, Dialect.SkSL)!!.backend)
    val rejected = Optic("half4 main(float2 p) { return nope; }") {}
    // Code that Skia rejects gives null, and it is still null when asked again.
    assertNull(MirageProgramCache.obtain(rejected, Dialect.SkSL))
    assertNull(MirageProgramCache.obtain(rejected, Dialect.SkSL))
  }

  @Test
  fun planRendersOnlyWithAnInPlaceStage() {
    val generateStage = Stage(Optic(generate) {})
    // Generate stages alone plan no render; adding a composite stage plans one.
    assertFalse(planRenders(listOf(generateStage, generateStage), Dialect.SkSL))
    assertTrue(planRenders(listOf(generateStage, Stage(Optic(composite) {})), Dialect.SkSL))
    // A null argument does not render in place.
    assertFalse(rendersInPlace(null))
  }
}
