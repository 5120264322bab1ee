/*
 * Wraps a single config_version string; equality and hashCode depend only on it.
 */
package com.cyvatro.momo.bean.result

data class Context(
    val config_version: String
)
