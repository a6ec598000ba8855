package com.gh.sammie.lessonplan.Activities;

import android.util.Log;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

// Shared listener that logs review completion and failed token saves.
public final class TokenReviewCallback implements OnCompleteListener, OnFailureListener {

    /**
     * Both instances run identical code.
     */
    public static final TokenReviewCallback reviewCompleteListener = new TokenReviewCallback(0);
    public static final TokenReviewCallback tokenFailureListener = new TokenReviewCallback(1);

    /**
     * Logs completion whatever the task's outcome, success or failure.
     */
    @Override
    public void onComplete(Task task) {
        Log.d("UserDashboardActivity", "onComplete: REVIEW COMPLETED");
    }

    // The variant only tells the shared instances apart.
    public TokenReviewCallback(int variant) {
    }

    /**
     * The exception itself is not logged, so the failure cause is not recorded.
     */
    @Override
    public void onFailure(@NonNull Exception e) {
        Log.d("Token", "Failed to save token: ");
    }
}
