/*
 * Adds nothing to BaseViewModel; all behaviour comes from the base class.
 */
package com.common.setting.ui.viewmodel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class SettingViewModel : BaseViewModel() {

}
