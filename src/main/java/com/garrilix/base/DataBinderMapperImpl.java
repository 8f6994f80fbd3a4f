package com.garrilix.base;

/**
 * This module's generated binding mapper, written by hand: it binds no layouts yet.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
