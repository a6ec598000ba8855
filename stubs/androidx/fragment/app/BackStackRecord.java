// Stand-in for AndroidX's BackStackRecord: the transaction a FragmentManager carries out, and keeps on its back stack to undo on Back.
package androidx.fragment.app;

public final class BackStackRecord extends FragmentTransaction {
    final FragmentManager manager;
    private boolean committed;

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public int commit() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        return manager.execute(this);
    }
}
