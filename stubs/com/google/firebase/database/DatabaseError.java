// Stand-in for Firebase's DatabaseError: why a listener was cancelled.
package com.google.firebase.database;

/**
 * Only a message is kept; Firebase's DatabaseError also carries an error code and details.
 */
public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
