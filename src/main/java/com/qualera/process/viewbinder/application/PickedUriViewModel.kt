/*
 * A ViewModel that holds one mutable LiveData of a Uri, which stays empty until a value is set.
 */
package com.qualera.process.viewbinder.application

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PickedUriViewModel : ViewModel() {
    var uriLiveData: MutableLiveData<Uri> = MutableLiveData<Uri>()
}
