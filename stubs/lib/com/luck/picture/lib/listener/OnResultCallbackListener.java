/* Stand-in for PictureSelector v2.6.x (not served): receives the picked media, or the cancel. */
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {

    void onResult(List<T> result);

    default void onCancel() {
    }
}
