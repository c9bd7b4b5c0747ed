/*
 * Shows one fragment in a container by hiding every other fragment the manager holds in that
 * container and then showing or adding the target, all in one transaction.
 */
package io.students.langrui.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** Switches the fragment shown in a container, keeping the others (hidden) with their state. */
public class ActivityUtils {

    public static void addOrShowFragmentToActivity(FragmentManager fm, Fragment fragment, int containerId) {
        FragmentTransaction t = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f != fragment && f.getId() == containerId) {
                t.hide(f);
            }
        }
        if (fragment.isAdded()) {
            t.show(fragment);
        } else {
            t.add(containerId, fragment);
        }
        // Commits even after the activity's state was saved, so this change may be lost if that
        // state is restored.
        t.commitAllowingStateLoss();
    }
}
