// Stand-in for Realm Java's io.realm.internal.IOException (an unchecked I/O error).
package io.realm.internal;

public class IOException extends RuntimeException {
    public IOException(String message) {
        super(message);
    }
}
