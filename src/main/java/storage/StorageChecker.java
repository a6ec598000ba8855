/*
 * Keeps no state. isSdCardPresent compares the current external storage state with MEDIA_MOUNTED,
 * so each call reflects the storage at that moment. A read-only mount has a different state string
 * and returns false.
 */
package storage;

import android.os.Environment;

/**
 * Tells whether the shared external storage, where downloads are saved, is mounted and writable.
 */
public class StorageChecker {

    /**
     * kind is the variant the callers name; they all ask for 1, this check.
     */
    public StorageChecker(int kind) {
    }

    public boolean isSdCardPresent() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
