/*
 * Maps each credential type to the server's type string and a display label, and reads and writes
 * it with Gson. Writing emits only the type string. Reading accepts a string or an object, then
 * matches the value against each constant's type string or enum name and returns null when nothing
 * matches.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Credential types a map accepts. getType() is the server's type string; toString() is the name
 * shown in the type spinner. In JSON the type comes as its type string, or as an object holding it
 * under "type".
 */
@JsonAdapter(CredentialsType.Adapter.class)
public enum CredentialsType {
    CHILE("Aim::Credentials::ChileanRut", "RUT"),
    PERU("Aim::Credentials::PeruvianDni", "DNI Perú"),
    COLOMBIA("Aim::Credentials::ColombianCc", "Cédula Colombia"),
    PASSPORT("Aim::Credentials::Passport", "Pasaporte");

    private final String type;
    /**
     * Display label only; read() matches the enum's name(), not this label.
     */
    private final String name;

    CredentialsType(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return name;
    }

    static class Adapter extends TypeAdapter<CredentialsType> {
        @Override
        public void write(JsonWriter out, CredentialsType value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.type);
            }
        }

        @Override
        public CredentialsType read(JsonReader in) throws IOException {
            String type = null;
            if (in.peek() == JsonToken.BEGIN_OBJECT) {
                in.beginObject();
                while (in.hasNext()) {
                    // A "type" that is not a string, and every other key, is skipped so that the
                    // whole object is consumed.
                    if (in.nextName().equals("type") && in.peek() == JsonToken.STRING) {
                        type = in.nextString();
                    } else {
                        in.skipValue();
                    }
                }
                in.endObject();
            } else if (in.peek() == JsonToken.STRING) {
                type = in.nextString();
            } else {
                // Numbers, booleans and nulls are consumed and give null.
                in.skipValue();
            }
            for (CredentialsType t : values()) {
                // Both "Aim::Credentials::ChileanRut" and "CHILE" read as CHILE, but the label
                // "RUT" does not; a null type matches nothing.
                if (t.type.equals(type) || t.name().equals(type)) {
                    return t;
                }
            }
            return null;
        }
    }
}
