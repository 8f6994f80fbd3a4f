package com.garrilix.common.bean

/** A popup's bottom ad: shown in a dialog or a page, its module and the asking task. */
class BottomADParam(val isDialog: Boolean, val module_type: String, val did: String)
