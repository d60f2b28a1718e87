package com.dalbera.radiodev.data

/**
 * imageRes is a drawable ID; the service treats 0 as no artwork.
 */
data class Station(
    val name: String,
    val streamUrl: String,
    val imageRes: Int
) {
    /**
     * The stream address identifies a station, so equal entries from any list share one id.
     */
    val id: String get() = streamUrl
}
