// Stand-in for AndroidX's FragmentTransaction: the changes to a screen's fragments that commit() carries out together.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentTransaction {
    /** One replace: the fragment put into a container, and the fragments it took out of it. */
    static final class Op {
        final int containerId;
        final Fragment fragment;
        final List<Fragment> removed = new ArrayList<>();

        Op(int containerId, Fragment fragment) {
            this.containerId = containerId;
            this.fragment = fragment;
        }
    }

    final List<Op> ops = new ArrayList<>();
    boolean addToBackStack;

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        ops.add(new Op(containerViewId, fragment));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    public abstract int commit();
}
