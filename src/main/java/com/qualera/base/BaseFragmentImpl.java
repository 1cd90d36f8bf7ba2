/*
 * Gives BaseFragment an empty onClick for fragments without click handling.
 */
package com.qualera.base;

import android.view.View;

public abstract class BaseFragmentImpl extends BaseFragment {
    @Override
    public void onClick(View v) {

    }
}
