/*
 * Stand-in for the JetpackMvvm module's generated mapper (the library is not served): it binds no
 * layouts.
 */
package me.hgj.jetpackmvvm;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
