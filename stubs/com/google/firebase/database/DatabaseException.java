// Stand-in for Firebase's DatabaseException: a bad path, or a value that does not convert to the class asked for.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
