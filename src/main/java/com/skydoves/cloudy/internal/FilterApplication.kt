package com.skydoves.cloudy.internal

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RenderEffect
import kotlin.jvm.JvmInline

/**
 * How a configured filter should be applied to content being blurred.
 */
internal sealed interface FilterApplication {

  /** A single platform `RenderEffect`. */
  @JvmInline
  value class Effect(val renderEffect: RenderEffect) : FilterApplication

  /** A `ColorFilter` applied to the content. */
  @JvmInline
  value class ColorFilter(val colorFilter: androidx.compose.ui.graphics.ColorFilter) :
    FilterApplication

  /**
   * A bitmap-to-bitmap operation that returns the resulting `ImageBitmap`.
   */
  @JvmInline
  value class Blit(val apply: (ImageBitmap) -> ImageBitmap) : FilterApplication
}
