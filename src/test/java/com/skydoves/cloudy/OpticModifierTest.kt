/*
 * Renders a 10 by 10 red box through an optic and samples its centre pixel to check colorize,
 * generate and rejected code.
 */
package com.skydoves.cloudy

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.runComposeUiTest
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class OpticModifierTest {
  /**
   * This is read inside drawBehind, so bumping it redraws the box and binds the handle's new
   * value.
   */
  private val redraws = mutableStateOf(0)

  private fun ComposeUiTest.show(optic: Optic<*>) =
    setContent { Layout(Modifier.optic(optic).drawBehind { redraws.value; drawRect(Color.Red) }) { _, _ -> layout(10, 10) {} } }

  private fun ComposeUiTest.pixel(): Color = onRoot().captureToImage().toPixelMap()[5, 5]

  @Test
  fun colorizeOpticRecoloursContentAndFollowsItsHandle() = runComposeUiTest {
    val optic = Optic("half4 main(half4 c) { return half4(c.g, k, c.r, 1); }") { float("k", 0f) }
    show(optic)
    // Red (1,0,0,1) maps to half4(g, k, r, 1) = (0,0,1,1), which is blue with k at 0. With k at 1
    // it becomes (0,1,1,1), which is cyan.
    assertEquals(Color.Blue, pixel())
    optic.handles(1f)
    redraws.value++
    assertEquals(Color.Cyan, pixel())
  }

  @Test
  fun generateOpticDrawsOverContent() = runComposeUiTest {
    show(Optic("half4 main(float2 p) { return half4(0, 1, 0, 1); }") {})
    assertEquals(Color.Green, pixel())
  }

  @Test
  fun rejectedCodeLeavesContentUnchanged() = runComposeUiTest {
    // Rejected code has no program, so the modifier draws the content unchanged.
    show(Optic("half4 main(float2 p) { return nope; }") {})
    assertEquals(Color.Red, pixel())
  }
}
