// Stand-in for Google Play services' ApiException: a failed call, with its status code (12501: sign-in cancelled).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(int statusCode) {
        // Takes a bare status code rather than the library's Status, so no status text ever
        // follows the code.
        super(statusCode + ": ");
    }
}
