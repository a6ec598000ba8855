// Stand-in for Play Core's missing-splits holder: the process-wide "required splits are missing" state.
package b7;

import java.util.concurrent.atomic.AtomicReference;

public class a_2 {
    public static final AtomicReference<Boolean> a = new AtomicReference<>(null);
}
