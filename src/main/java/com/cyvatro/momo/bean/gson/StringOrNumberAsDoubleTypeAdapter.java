/*
 * Converts a JSON number or a numeric string to a Double with one parse of the trimmed text. Every
 * other token is consumed and read as null, so a bad field never stops the rest of the object from
 * being read.
 */
package com.cyvatro.momo.bean.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a Double from a JSON number or a numeric string ("12.5"). null, a blank or non-numeric
 * string and any other JSON value read as null.
 */
public class StringOrNumberAsDoubleTypeAdapter extends TypeAdapter<Double> {
    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // A non-null value is written as a JSON number, and null is written as JSON null.
            out.value(value);
        }
    }

    @Override
    public Double read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NUMBER || token == JsonToken.STRING) {
            try {
                // Double.parseDouble also accepts exponents, so "1e3" reads 1000.0. An empty
                // string after trimming throws and reads as null.
                return Double.parseDouble(in.nextString().trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        in.skipValue();
        return null;
    }
}
