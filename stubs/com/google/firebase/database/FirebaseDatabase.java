// Stand-in for Firebase's FirebaseDatabase: one in-process database for the whole app.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    public boolean persistenceEnabled;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public void setPersistenceEnabled(boolean enabled) {
        persistenceEnabled = enabled;
    }
}
