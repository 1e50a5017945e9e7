package com.skydoves.cloudy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import kotlin.math.PI
import kotlin.math.sin

/**
 * Derives a [LiquidGlassLight] from a pane's X/Y rotation, so the light direction follows the
 * rotation instead of staying fixed.
 *
 * ```
 * val light = rememberTransformLightSource(rotationX = { rx }, rotationY = { ry })
 * ```
 *
 * @param rotationX Lambda state-read of the X-axis rotation in degrees.
 * @param rotationY Lambda state-read of the Y-axis rotation in degrees.
 * @param base The base light direction (defaults to [LiquidGlassDefaults.LIGHT_DIR]).
 * @param gain How strongly rotation shifts the light away from [base]. Set to 0 to disable.
 */
@Composable
@ExperimentalLiquidGlassMotion
public fun rememberTransformLightSource(
  rotationX: () -> Float,
  rotationY: () -> Float,
  base: Offset = LiquidGlassDefaults.LIGHT_DIR,
  gain: Float = 1.2f,
): LiquidGlassLight {
  // Read the lambdas through `rememberUpdatedState` so the derivation tracks the *current* values.
  // LaunchedEffect only restarts when base or gain change — without this, snapshotFlow would keep
  // the rotationX/rotationY lambdas from the first composition.
  val rx: State<() -> Float> = rememberUpdatedState(rotationX)
  val ry: State<() -> Float> = rememberUpdatedState(rotationY)
  // Seeded synchronously from the first composition's values so the light is correct before the
  // effect's first collection runs.
  val dir = remember { mutableStateOf(transformToLight(rotationX(), rotationY(), base, gain)) }
  LaunchedEffect(base, gain) {
    // Recomputes whenever either rotation read changes; snapshotFlow drops equal consecutive
    // results, so unchanged directions don't rewrite the state.
    snapshotFlow { transformToLight(rx.value(), ry.value(), base, gain) }.collect { dir.value = it }
  }
  // The same light instance is kept for the composable's lifetime; updates arrive only through the
  // shared dir state.
  return remember { LiquidGlassLight(dir) }
}

/** Maps a rotation (degrees) to a light direction: rotating about an axis tilts `base` across it. */
internal fun transformToLight(rotationXDeg: Float, rotationYDeg: Float, base: Offset, gain: Float): Offset {
  // A zero-length base can't be normalized, so it falls back to the upper-left direction.
  val b = base.normalizeOr(Offset(-1f, -1f))
  val rx = rotationXDeg * DEG_TO_RAD
  val ry = rotationYDeg * DEG_TO_RAD
  // Positive rotationY shifts the light to the right, positive rotationX shifts it up.
  val x = b.x + gain * sin(ry)
  // Subtracted so positive rotationX moves the light up; the result is not renormalized, so its
  // length can exceed 1.
  val y = b.y - gain * sin(rx)
  return Offset(x, y)
}

/**
 * Float conversion factor, about 0.01745 per degree.
 */
private val DEG_TO_RAD: Float = (PI / 180.0).toFloat()
