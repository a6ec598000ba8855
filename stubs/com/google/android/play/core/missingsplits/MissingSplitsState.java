// Stand-in for Play Core's missing-splits holder: the process-wide "required splits are missing" state.
package com.google.android.play.core.missingsplits;

import java.util.concurrent.atomic.AtomicReference;

public class MissingSplitsState {
    public static final AtomicReference<Boolean> a = new AtomicReference<>(null);
}
