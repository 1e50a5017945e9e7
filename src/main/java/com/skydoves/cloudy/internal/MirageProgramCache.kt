package com.skydoves.cloudy.internal

import com.skydoves.cloudy.Optic
import java.util.concurrent.atomic.AtomicReference

/**
 * The process-wide cache of Mirage backend programs, keyed by the compiled shader source.
 *
 * Values are stored in a single [AtomicReference] to an immutable map; updates use
 * copy-on-write CAS and leave readers with a stable snapshot.
 */
internal object MirageProgramCache {
  private val backends = AtomicReference<Map<String, MirageBackendProgram>>(emptyMap())

  /**
   * Returns the compiled program for [optic] under [dialect], creating and caching its
   * backend on first sight, or `null` when no backend program can be created.
   */
  fun obtain(
    optic: Optic<*>,
    dialect: Dialect,
  ): CachedProgram? {
    val compiled = MirageCompiler.compile(optic, dialect)
    val backend = obtainBackend(compiled) ?: return null
    return CachedProgram(compiled, backend)
  }

  private fun obtainBackend(compiled: CompiledProgram): MirageBackendProgram? {
    val key = compiled.source
    backends.get()[key]?.let { return it }
    // Created outside the loop so a failed CAS never re-creates the program; a null result is not
    // cached and is retried on the next call.
    val fresh = createBackendProgram(compiled) ?: return null
    while (true) {
      val current = backends.get()
      // Another thread may have stored a program for this key first; returning theirs keeps every
      // caller on one instance per source, and our fresh one goes unused.
      current[key]?.let { return it }
      val next = current + (key to fresh)
      // CAS fails if any thread swapped the map since the read; retry against the new snapshot
      // rather than overwrite its entries.
      if (backends.compareAndSet(current, next)) return fresh
    }
  }
}
