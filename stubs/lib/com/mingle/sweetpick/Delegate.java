/* Stand-in for SweetSheet 1.x (not served): builds the panel that a SweetSheet slides up. */
package com.mingle.sweetpick;

import android.content.Context;
import android.view.View;

import com.mingle.entity.MenuEntity;

import java.util.List;

public abstract class Delegate {
    abstract View createView(Context context, List<MenuEntity> menus, SweetSheet sheet);
}
