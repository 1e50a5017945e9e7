/*
 * Copies an optic's handle values into a uniform sink, choosing the sink member by handle type.
 */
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

/** Writes each of [optic]'s handles, at its current value, to [sink] under its declared name. */
internal fun bindUniforms(optic: Optic<*>, sink: UniformSink) {
  for (handle in optic.uniforms) {
    // A handle's slot is its index at declaration, so it indexes names, which OpticBuilder filled
    // in the same order.
    val name = optic.names[handle.slot]
    when (handle) {
      is UFloat -> sink.float(name, handle.value)
      is UInt1 -> sink.int(name, handle.value)
      is UOffset -> sink.float2(name, handle.value.x, handle.value.y)
      is USize -> sink.float2(name, handle.value.width, handle.value.height)
      is UVec3 -> sink.floatArray(name, handle.value)
      is UFloatArray -> sink.floatArray(name, handle.value)
      is UVec4 -> handle.value.let { sink.float4(name, it[0], it[1], it[2], it[3]) }
      is UColor -> sink.color(name, handle.value)
      is UTexture -> sink.texture(name, handle.value, handle.tileMode)
    }
  }
}
