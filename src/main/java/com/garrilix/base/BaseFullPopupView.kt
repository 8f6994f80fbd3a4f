package com.garrilix.base

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

/** The base of the popups that cover the whole screen, as XPopup's full-screen popup does. */
abstract class BaseFullPopupView(context: Context) : BasePopupView(context)
