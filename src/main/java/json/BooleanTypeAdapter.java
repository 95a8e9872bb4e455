/*
 * Turns the server's several boolean spellings into a Boolean for Gson. JSON null gives false and
 * booleans pass through. Numbers are true unless zero, and strings are true only for "true" in any
 * case or "1", after trimming.
 */
package json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

/** Reads a boolean that the server sends as true/false, 1/0 or "true"/"1". */
public class BooleanTypeAdapter implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json == null || json.isJsonNull()) return false;
        // getAsJsonPrimitive throws for a JSON array or object.
        JsonPrimitive value = json.getAsJsonPrimitive();
        if (value.isBoolean()) return value.getAsBoolean();
        // getAsInt truncates, so 0.5 reads as 0 and gives false.
        if (value.isNumber()) return value.getAsInt() != 0;
        String text = value.getAsString().trim();
        // Any other text, e.g. "yes", "2" or "", gives false.
        return text.equalsIgnoreCase("true") || text.equals("1");
    }
}
