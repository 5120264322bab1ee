/*
 * Reads any scalar JSON value as its text, so a field the server sends sometimes as a string and
 * sometimes as a number still binds to a String. Containers and null are consumed and read as
 * null.
 */
package com.cyvatro.momo.bean.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a String from a JSON string, number (its literal text, e.g. 65 -> "65") or boolean.
 * null, objects and arrays read as null.
 */
public class StringOrNumberAsStringTypeAdapter extends TypeAdapter<String> {
    @Override
    public void write(JsonWriter out, String value) throws IOException {
        // JsonWriter.value(String) writes JSON null for null.
        out.value(value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
            // A number keeps its literal text exactly as written, so 65.0 reads "65.0" and not
            // "65".
            return in.nextString();
        }
        if (token == JsonToken.BOOLEAN) {
            return String.valueOf(in.nextBoolean());
        }
        in.skipValue();
        return null;
    }
}
