/*
 * An empty class whose only role is to carry the BindingBuildInfo annotation for the data binding
 * library.
 */
package com.qualera.activity;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingBuildInfo {
}
