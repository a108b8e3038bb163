/*
 * Builds fragment transactions fluently: each FragmentOperate begins one transaction, optional
 * steps add to it, and replace or show commits it.
 */
package com.draralio.sdk.common.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draralio.sdk.ui.R;

public class YLUIUtil {

    /** A fragment transaction in one line: with(fm).bottomAnimation().replace(id, f). */
    public static class FragmentOperate {
        private final FragmentTransaction transaction;

        private FragmentOperate(FragmentManager fm) {
            // The transaction begins here, so call replace or show only once per instance.
            transaction = fm.beginTransaction();
        }

        public static FragmentOperate with(FragmentManager fm) {
            return new FragmentOperate(fm);
        }

        /** Slides in from the bottom and out to it. */
        public FragmentOperate bottomAnimation() {
            // Must come before replace or show, because custom animations apply only to the
            // operations added after them.
            transaction.setCustomAnimations(R.anim.yl_fragment_bottom_in, R.anim.yl_fragment_bottom_out,
                    R.anim.yl_fragment_bottom_in, R.anim.yl_fragment_bottom_out);
            return this;
        }

        public void replace(int containerId, Fragment fragment) {
            // commitAllowingStateLoss lets this run after the activity has saved its state; the
            // change may then be lost if the activity is restored.
            transaction.replace(containerId, fragment).commitAllowingStateLoss();
        }

        public void show(Fragment fragment) {
            transaction.show(fragment).commitAllowingStateLoss();
        }
    }
}
