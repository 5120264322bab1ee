/*
 * Converts a JSON number or string to an Integer, trying an exact integer parse first and a double
 * parse second. Anything that cannot be parsed is consumed and read as null.
 */
package com.cyvatro.momo.bean.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads an Int from a JSON number (12, 12.0) or a numeric string ("12", " 12 "). null, a blank or
 * non-numeric string and any other JSON value read as null.
 */
public class IntFromStringOrNumberTypeAdapter extends TypeAdapter<Integer> {
    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NUMBER || token == JsonToken.STRING) {
            String text = in.nextString().trim();
            try {
                // An exact parse keeps large integers such as "2147483647" precise, without a
                // round trip through double.
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                try {
                    // This is the fallback for text like "12.0" or "1e3". The cast truncates
                    // toward zero, so "12.9" reads 12 and "-1.5" reads -1. Values outside the int
                    // range clamp, so "3e10" reads Integer.MAX_VALUE.
                    return (int) Double.parseDouble(text);
                } catch (NumberFormatException ignored) {
                    return null;
                }
            }
        }
        // Consumes the null, boolean, object or array, so reading goes on with the next field.
        in.skipValue();
        return null;
    }
}
