package com.qualera.baselibrary.picture;

import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

/**
 * What the picture picker hands back: the picked media, or nothing when the user cancels.
 */
public abstract class PictureResultCallback<T> implements OnResultCallbackListener<T> {

    @Override
    public abstract void onResult(List<T> result);

    @Override
    public void onCancel() {
    }
}
