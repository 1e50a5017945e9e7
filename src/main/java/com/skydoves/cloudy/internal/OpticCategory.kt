package com.skydoves.cloudy.internal

/** The category of a compiled optic. */
internal enum class OpticCategory { Colorize, Composite, Generate }
