package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for DataFixerUpper's map codec: reads a value from the fields of a JSON object (the
 * unit codec reads none and always gives the same value).
 */
public abstract class MapCodec<A> {
    public static <A> MapCodec<A> unit(A value) { return unit(() -> value); }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            @Override public A decode() { return value.get(); }
        };
    }

    /** The value this codec reads, whatever the data holds. */
    public abstract A decode();

    /** Host stand-in: the value read from the fields of a JSON object. */
    public A decode(JsonObject fields) { return decode(); }

    /** Host stand-in: the values read from each object of a JSON array (a list codec). */
    public List<A> decodeList(JsonArray array) {
        List<A> values = new ArrayList<>();
        for (JsonElement element : array) values.add(decode(element.getAsJsonObject()));
        return values;
    }

    /** Host stand-in: a codec reading its value from the fields of a JSON object. */
    public static <A> MapCodec<A> of(Function<JsonObject, A> reader) {
        return new MapCodec<>() {
            @Override public A decode() { return decode(new JsonObject()); }

            @Override public A decode(JsonObject fields) { return reader.apply(fields); }
        };
    }

    /**
     * Host stand-in: a dispatched value: the object's "type" field names, through codecsByType, the
     * codec that reads the object (null for an unknown type).
     */
    public static <A> A dispatch(JsonObject json, Function<String, ? extends MapCodec<? extends A>> codecsByType) {
        String type = json.get("type").getAsString();
        MapCodec<? extends A> codec = codecsByType.apply(type);
        if (codec == null) throw new IllegalArgumentException("Unknown type: " + type);
        return codec.decode(json);
    }
}
