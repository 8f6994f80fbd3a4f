/*
 * Plain data holder pairing a list of named image entries with a list of music entries, each
 * holding mp3 and mp3_txt1 strings.
 */
package com.garrilix.common.model.walk

data class ToolMusicListModel constructor(
    val img: List<Img>,
    val music: List<Music>,
) {

    data class Img(
        val img: String,
        val name: String,
    )

    data class Music(
        val mp3: String,
        val mp3_txt1: String,
    )
}
