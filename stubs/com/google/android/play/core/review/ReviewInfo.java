// Stand-in for Play Core's ReviewInfo: the grant to show one in-app review flow.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
