/*
 * Lets a host attach a fragment transaction, show a fragment by index, and commit.
 */
package app.mvp.view;

import androidx.fragment.app.FragmentTransaction;

public interface FragmentHost {
    void attachTransaction(FragmentTransaction trans);

    void showFragment(int index);

    void commitFragments();
}
