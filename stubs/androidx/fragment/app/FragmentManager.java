// Stand-in for AndroidX's FragmentManager: the fragments of an activity, kept in step with its lifecycle, and the back stack of transactions.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    /** The back stack, last transaction at the end. */
    public ArrayList<BackStackRecord> d;

    final FragmentActivity host;
    final List<Fragment> added = new ArrayList<>();
    int state = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new BackStackRecord(this);
    }

    /** Pops the last transaction off the back stack (popBackStack); does nothing when it is empty. */
    public void W() {
        if (d == null || d.isEmpty()) {
            return;
        }
        BackStackRecord record = d.remove(d.size() - 1);
        for (int i = record.ops.size() - 1; i >= 0; i--) {
            FragmentTransaction.Op op = record.ops.get(i);
            remove(op.fragment, false);
            for (Fragment fragment : op.removed) {
                add(fragment, op.containerId);
            }
        }
    }

    int execute(BackStackRecord record) {
        for (FragmentTransaction.Op op : record.ops) {
            op.removed.clear();
            for (Fragment fragment : new ArrayList<>(added)) {
                if (fragment.containerId == op.containerId) {
                    op.removed.add(fragment);
                    remove(fragment, record.addToBackStack);
                }
            }
            add(op.fragment, op.containerId);
        }
        if (!record.addToBackStack) {
            return -1;
        }
        if (d == null) {
            d = new ArrayList<>();
        }
        d.add(record);
        return d.size() - 1;
    }

    /** Called by the host as its lifecycle moves; the added fragments follow. */
    void moveToState(int newState) {
        state = newState;
        for (Fragment fragment : new ArrayList<>(added)) {
            fragment.moveToState(newState);
        }
    }

    private void add(Fragment fragment, int containerId) {
        fragment.host = host;
        fragment.containerId = containerId;
        added.add(fragment);
        fragment.moveToState(state);
    }

    /** Takes a fragment off the screen; one kept for the back stack keeps its state but loses its view. */
    private void remove(Fragment fragment, boolean keep) {
        added.remove(fragment);
        fragment.moveToState(keep ? Math.min(fragment.state, Fragment.CREATED) : Fragment.INITIALIZING);
        if (!keep) {
            fragment.host = null;
        }
    }
}
