/* Plain stand-in for qiyu customer service (Unicorn, not served): the chat screen, which only says the service is not available. */
package com.qiyukf.unicorn.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ServiceMessageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("Customer service is not available");
        return text;
    }

    /** No chat state to unwind, so the back press is left to the activity. */
    public boolean onBackPressed() {
        return false;
    }
}
