/*
 * Supplies the library's classic pull-to-refresh header unchanged, under this package's own type
 * name.
 */
package com.qualera.view.refresh;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

public class DefaultRefreshHeader extends ClassicsHeader {

    public DefaultRefreshHeader(Context context) {
        super(context);
    }

}
