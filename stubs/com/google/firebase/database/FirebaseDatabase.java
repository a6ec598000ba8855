// Stand-in for Firebase's FirebaseDatabase: one in-process tree for the app, empty or read from the JSON file that the system property lessonplan.data names.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;

import com.google.firebase.database.core.Repo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    public boolean persistenceEnabled;
    private final Application application;
    private final Repo repo = new Repo();

    private FirebaseDatabase(Application application) {
        this.application = application;
        String data = System.getProperty("lessonplan.data");
        if (data != null) {
            try {
                String json = new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8);
                repo.setValue("", fromJson(new JSONObject(json)));
            } catch (IOException | JSONException e) {
                throw new DatabaseException("Cannot read " + data + ": " + e);
            }
        }
    }

    /** The database of the running application: a new application starts a new tree. */
    public static synchronized FirebaseDatabase getInstance() {
        Application application = ActivityThread.currentApplication();
        // A new tree starts whenever the current application changes, while Firebase keeps one
        // instance per FirebaseApp for the life of the process.
        if (instance == null || instance.application != application) {
            instance = new FirebaseDatabase(application);
        }
        return instance;
    }

    public void setPersistenceEnabled(boolean enabled) {
        // Only the flag is recorded and nothing reads it here, while Firebase throws if this is
        // called after the database has been used.
        persistenceEnabled = enabled;
    }

    /** Drops the connection: .info/connected turns false until goOnline. */
    public void goOffline() {
        repo.setConnected(false);
    }

    public void goOnline() {
        repo.setConnected(true);
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(repo, "");
    }

    public DatabaseReference getReference(String path) {
        Repo.checkPath(path);
        return new DatabaseReference(repo, Repo.join("", path));
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            Map<String, Object> map = new HashMap<>();
            for (int i = 0; i < array.length(); i++) {
                map.put(String.valueOf(i), fromJson(array.get(i)));
            }
            return map;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
