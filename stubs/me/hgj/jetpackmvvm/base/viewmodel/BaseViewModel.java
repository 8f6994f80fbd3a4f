/*
 * Stand-in for JetpackMvvm (not served on Maven Central): the base of the app's view models.
 */
package me.hgj.jetpackmvvm.base.viewmodel;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
