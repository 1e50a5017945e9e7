@file:JvmName("MirageProgramCacheKt")

package com.skydoves.cloudy.internal

/**
 * Whether any of the [stages] renders in place under [dialect], reading the cached
 * compile of each stage's optic.
 */
internal fun planRenders(
  stages: List<Stage>,
  dialect: Dialect,
): Boolean = stages.any { rendersInPlace(MirageProgramCache.obtain(it.optic, dialect)) }

/**
 * Whether a compiled stage renders **in place** — its [FilterApplication] is not a `Blit`.
 * A null [CachedProgram] renders nothing.
 */
internal fun rendersInPlace(cached: CachedProgram?): Boolean {
  // A stage with no backend program draws nothing, so it cannot make the plan render.
  if (cached == null) return false
  return cached.backend.filterApplication() !is FilterApplication.Blit
}
