/*
 * Converts loosely typed JSON into a Boolean in one pass over a single token: the peeked token
 * picks a branch, and every branch consumes exactly one value, so the reader stays positioned on
 * the next field whatever the input.
 */
package com.cyvatro.momo.bean.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Locale;

/**
 * Reads a Boolean from true/false, a number (non-zero is true) or a string ("true", "1", "yes",
 * "on" / "false", "0", "no", "off"). null and anything else read as null.
 */
public class BooleanFromFlexibleJsonTypeAdapter extends TypeAdapter<Boolean> {
    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        // JsonWriter.value(Boolean) writes JSON null for a null value, so no separate null check
        // is needed.
        out.value(value);
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.BOOLEAN) {
            return in.nextBoolean();
        }
        if (token == JsonToken.NUMBER) {
            try {
                // Numbers are compared as doubles, so 2 and 0.5 read true, and 0, 0.0 and -0 read
                // false.
                return Double.parseDouble(in.nextString()) != 0d;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (token == JsonToken.STRING) {
            // Trimming and lowercasing with Locale.ROOT lets " YES " and "Off" match whatever the
            // device locale is.
            switch (in.nextString().trim().toLowerCase(Locale.ROOT)) {
                case "true":
                case "1":
                case "yes":
                case "on":
                    return true;
                case "false":
                case "0":
                case "no":
                case "off":
                    return false;
                default:
                    return null;
            }
        }
        // Consumes a null, object or array whole, so the next field is read from the right place.
        in.skipValue();
        return null;
    }
}
