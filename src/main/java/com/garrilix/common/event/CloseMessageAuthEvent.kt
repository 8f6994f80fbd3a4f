package com.garrilix.common.event

/** The SMS auth page closed, with or without the phone verified. */
class CloseMessageAuthEvent(private val success: Boolean) {
    fun isSuccess() = success
}
