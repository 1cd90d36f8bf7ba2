/* Plain stand-in for qiyu customer service (Unicorn, not served): there is no chat service; the message screen says so. */
package com.qiyukf.unicorn.api;

import android.view.ViewGroup;

import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

public class Unicorn {

    public static ServiceMessageFragment newServiceFragment(String title, ConsultSource source, ViewGroup titleBarContainer) {
        return new ServiceMessageFragment();
    }
}
