package com.skydoves.cloudy

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.TileMode

/**
 * Typesafe handle for a texture (`sampler2D`) uniform. Stores a Compose [ImageBitmap] and its tile
 * mode.
 */
@ExperimentalMirage
public class UTexture internal constructor(
  public override val slot: Int,
  initial: ImageBitmap?,
  initialTileMode: TileMode,
) : UniformHandle {
  /**
   * Null means no texture is bound to this slot.
   */
  public var value: ImageBitmap? = initial
  /**
   * Settable only by direct assignment; invoke changes the bitmap and leaves the tile mode as it
   * was.
   */
  public var tileMode: TileMode = initialTileMode

  /** Sets a new texture (or `null` to unbind); no recomposition is triggered. */
  public operator fun invoke(v: ImageBitmap?) {
    value = v
  }
}
