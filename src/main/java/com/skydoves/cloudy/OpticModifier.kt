/*
 * Draws content through an optic's cached program and binds its handle values again at every draw.
 * When there is no program, the content is drawn unchanged. A Blit application renders the content
 * to an offscreen bitmap and draws the image it returns. The other applications draw the content
 * into a layer whose paint carries the filter.
 */
package com.skydoves.cloudy

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import com.skydoves.cloudy.internal.Dialect
import com.skydoves.cloudy.internal.FilterApplication
import com.skydoves.cloudy.internal.MirageProgramCache
import com.skydoves.cloudy.internal.NoOpUniformSink
import com.skydoves.cloudy.internal.bindUniforms

/** Draws this content through [optic], with its handles' values as they are at each draw. */
@ExperimentalMirage
public fun Modifier.optic(optic: Optic<*>): Modifier = drawWithContent {
  val backend = MirageProgramCache.obtain(optic, Dialect.SkSL)?.backend
  // Binding must come before filterApplication, which reads the uniforms as written at that
  // moment.
  bindUniforms(optic, backend ?: NoOpUniformSink)
  when (val application = backend?.filterApplication()) {
    null -> drawContent()
    is FilterApplication.Blit -> {
      val content = ImageBitmap(size.width.toInt(), size.height.toInt())
      val target = drawContext.canvas
      // Swapping the canvas sends drawContent into the bitmap; the original canvas is restored
      // before the result is drawn onto it.
      drawContext.canvas = Canvas(content)
      drawContent()
      drawContext.canvas = target
      drawImage(application.apply(content))
    }
    else -> {
      val paint = Paint()
      if (application is FilterApplication.Effect) {
        paint.asFrameworkPaint().imageFilter = application.renderEffect.asSkiaImageFilter()
      } else if (application is FilterApplication.ColorFilter) {
        paint.colorFilter = application.colorFilter
      }
      drawIntoCanvas { canvas ->
        canvas.saveLayer(Rect(0f, 0f, size.width, size.height), paint)
        drawContent()
        canvas.restore()
      }
    }
  }
}
