package com.skydoves.cloudy

/** Marks the Mirage shader API (optics and their uniform handles), which may still change. */
@RequiresOptIn(message = "The Mirage shader API is experimental.")
@Retention(AnnotationRetention.BINARY)
public annotation class ExperimentalMirage
