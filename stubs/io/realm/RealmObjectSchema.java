// Stand-in for Realm Java's io.realm.RealmObjectSchema (the fields of one class of a DynamicRealm).
package io.realm;

import java.util.LinkedHashSet;
import java.util.Set;

public class RealmObjectSchema {
    private final Set<String> fields = new LinkedHashSet<>();

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        fields.add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        fields.add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        fields.add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        fields.add(fieldName);
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        fields.remove(fieldName);
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.contains(fieldName);
    }

    /** A class of the in-memory store has no rows to transform while migrating. */
    public RealmObjectSchema transform(Function function) {
        return this;
    }
}
