/*
 * Checks that a transform light source's direction follows rotation state, that a zero base falls
 * back to upper-left, and that vec3 and vec4 handles refuse arrays of the wrong size.
 */
package com.skydoves.cloudy

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runComposeUiTest
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalTestApi::class, ExperimentalLiquidGlassMotion::class)
class TransformLightTest {
  @Test
  fun lightFollowsRotation() = runComposeUiTest {
    val rotationY = mutableStateOf(0f)
    lateinit var light: LiquidGlassLight
    setContent { light = rememberTransformLightSource(rotationX = { 0f }, rotationY = { rotationY.value }) }
    val base = LiquidGlassDefaults.LIGHT_DIR
    assertEquals(base.x, light.direction.x, 1e-6f)
    rotationY.value = 90f
    waitForIdle()
    // At 90 degrees about Y, the direction's x is the base x plus 1.2.
    assertEquals(base.x + 1.2f, light.direction.x, 1e-6f)
  }

  @Test
  fun zeroBaseFallsBackToUpperLeft() {
    assertEquals(Offset(-1f, -1f), transformToLight(0f, 0f, Offset.Zero, 1f))
    // (-1, -1) normalised has length √2, so each component is -1/√2.
    assertEquals(-0.70710677f, LiquidGlassDefaults.LIGHT_DIR.y, 1e-6f)
  }

  @Test
  fun wrongSizeVectorIsRefusedAndKeepsOldValue() {
    // The optic's code is never compiled here, so it can be empty.
    val (vec3, vec4) = Optic("") { vec3("a", floatArrayOf(1f, 2f, 3f)) to vec4("b", FloatArray(4)) }.handles
    for (write in listOf({ vec3(FloatArray(2)) }, { vec4(FloatArray(5)) })) {
      try {
        write()
        throw AssertionError("wrong size accepted")
      } catch (expected: IllegalArgumentException) {
      }
    }
    // The refused writes leave the earlier values in place.
    assertEquals(listOf(1f, 2f, 3f), vec3.value.toList())
    assertEquals(4, vec4.value.size)
  }
}
