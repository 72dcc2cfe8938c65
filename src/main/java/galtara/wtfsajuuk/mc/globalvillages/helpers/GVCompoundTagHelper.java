/*
 * Converts between Gson JSON trees and NBT tags in both directions. Writing JSON, compounds become
 * objects and lists become arrays. Numeric tags and int and long arrays are wrapped as objects
 * with "type" and "value" fields, while string tags stay bare JSON strings. Reading JSON, an
 * object with both fields becomes the named tag type, other objects become nested compounds,
 * arrays become list tags, and bare primitives are typed from their JSON form. Booleans, unknown
 * types, JSON null and byte array tags all end up as string tags.
 */
package galtara.wtfsajuuk.mc.globalvillages.helpers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.Map;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.ShortTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public class GVCompoundTagHelper {
    /**
     * Field names of the wrapper object that carries a tag's type alongside its value.
     */
    public static final String FIELD_VALUE = "value";
    public static final String FIELD_TYPE = "type";

    private GVCompoundTagHelper() {
    }

    /**
     * Returns null for an empty object rather than an empty compound, so callers must handle null,
     * as convertJsonElementToTag does.
     */
    public static CompoundTag convertJsonObjectToCompoundTag(JsonObject jsonObject) {
        CompoundTag compoundTag = new CompoundTag();
        boolean keyAdded = false;
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            String key = entry.getKey();
            JsonElement element = entry.getValue();
            // Each value is converted with its own key passed down.
            compoundTag.m_128365_(key, GVCompoundTagHelper.convertJsonElementToTag(key, element));
            keyAdded = true;
        }

        if (keyAdded) {
            return compoundTag;
        } else {
            return null;
        }

    }

    // Recursive method to convert JsonElements to proper Tags
    public static Tag convertJsonElementToTag(String key, JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject jsonObject = element.getAsJsonObject();
            // An object counts as a typed value only if it has both "type" and "value"; otherwise
            // it is read as a nested compound, an empty one for an empty object.
            if (!jsonObject.has(FIELD_TYPE) || !jsonObject.has(FIELD_VALUE)) {
                // A stored compound whose only keys are "type" and "value" is read back through
                // the typed branch instead, not as a compound.
                CompoundTag compoundTag = GVCompoundTagHelper.convertJsonObjectToCompoundTag(jsonObject);
                return compoundTag != null ? compoundTag : new CompoundTag();
            } else {
                // An unknown type gives null, so control reaches the string fallback, which stores
                // the whole object's JSON text; {"type":"uuid","value":"x"} becomes a string tag
                // of that text.
                Tag result = convertTypeObject(jsonObject);
                if (result != null) {
                    return result;
                }
            }
        } else if (element.isJsonArray()) {
            // Handle JSON Arrays as ListTag
            ListTag listTag = new ListTag();
            // The key is only passed down through recursion; no conversion step reads it.
            element.getAsJsonArray().forEach(e -> listTag.add(convertJsonElementToTag(key, e)));
            return listTag;
        } else if (element.isJsonPrimitive()) {
            Tag result = convertPrimitiveObject(element);
            if (result != null) {
                return result;
            }
        }
        // Fallback for unsupported fields
        return StringTag.m_129297_(element.toString());
    }

    private static Tag convertPrimitiveObject(JsonElement element) {
        // Handle primitive values (String, Number, Boolean)
        if (element.getAsJsonPrimitive().isBoolean()) {
            // Booleans become the strings "true" or "false", so they are written back to JSON as
            // bare strings, not booleans.
            return StringTag.m_129297_(Boolean.toString(element.getAsBoolean()));
        } else if (element.getAsJsonPrimitive().isNumber()) {
            Tag result = convertNumberObject(element);
            if (result != null) {
                return result;
            }
        } else if (element.getAsJsonPrimitive().isString()) {
            return StringTag.m_129297_(element.getAsString());
        }
        return null;
    }

    private static Tag convertNumberObject(JsonElement element) {
        Number number = element.getAsNumber();
        // These branches match numbers held as Java boxed values, such as those set with
        // addProperty; numbers parsed from JSON text reach the check below instead.
        if (number instanceof Integer) {
            return IntTag.m_128679_(number.intValue());
        } else if (number instanceof Long) {
            return LongTag.m_128882_(number.longValue());
        } else if (number instanceof Float) {
            return FloatTag.m_128566_(number.floatValue());
        } else if (number instanceof Double) {
            return DoubleTag.m_128500_(number.doubleValue());
        }
        // Gson's lazily parsed number: a whole number becomes an int tag, or a long tag past the
        // int range, and any other number a double tag.
        if (number.toString().matches("-?\\d+")) {
            long value = number.longValue();
            // A value outside the int range changes when cast, so 3000000000 fails the comparison
            // and stays a long.
            return value == (int) value ? IntTag.m_128679_((int) value) : LongTag.m_128882_(value);
        }
        return DoubleTag.m_128500_(number.doubleValue());
    }

    private static Tag convertTypeObject(JsonObject jsonObject) {
        // The "type" field must be a JSON primitive; the value is read with the getter matching
        // that type, so a value that cannot be read that way throws.
        String type = jsonObject.get(FIELD_TYPE).getAsString();
        JsonElement value = jsonObject.get(FIELD_VALUE);

        // We can sometime store strings as anything we want, so unmatched types just
        // fall thouth
        switch (type) {
            case "byte":
                return ByteTag.m_128266_(value.getAsByte());
            case "short":
                return ShortTag.m_129258_(value.getAsShort());
            case "int":
                return IntTag.m_128679_(value.getAsInt());
            case "long":
                return LongTag.m_128882_(value.getAsLong());
            case "float":
                return FloatTag.m_128566_(value.getAsFloat());
            case "double":
                return DoubleTag.m_128500_(value.getAsDouble());
            case "string":
                return StringTag.m_129297_(value.getAsString());
            case "int_array":
                // Every array element must be readable as an int; an empty JSON array gives an
                // empty int array tag.
                return new IntArrayTag(value.getAsJsonArray().asList().stream().mapToInt(JsonElement::getAsInt).toArray());
            case "long_array":
                return new LongArrayTag(value.getAsJsonArray().asList().stream().mapToLong(JsonElement::getAsLong).toArray());
        }
        // Null sends the caller to its string fallback for the whole object.
        return null;
    }

    /**
     * A null compound gives an empty JSON object rather than null.
     */
    public static JsonObject convertCompoundTagToJsonObject(CompoundTag compoundTag) {
        JsonObject jsonObject = new JsonObject();
        if (compoundTag != null) {
            for (String key : compoundTag.m_128431_()) {
                Tag tag = compoundTag.m_128423_(key);
                jsonObject.add(key, convertTagToJsonElement(tag));
            }
        }
        return jsonObject;
    }

    // Recursive method to convert Tags to JsonElements, handling primitive types
    // with field overhead
    private static JsonElement convertTagToJsonElement(Tag tag) {
        if (tag instanceof CompoundTag) {
            return convertCompoundTagToJsonObject((CompoundTag) tag);
        } else if (tag instanceof ListTag) {
            JsonArray jsonArray = new JsonArray();
            for (Tag listTagElement : (ListTag) tag) {
                jsonArray.add(convertTagToJsonElement(listTagElement));
            }
            return jsonArray;
        } else if (tag instanceof ByteTag) {
            return primitive("byte", ((ByteTag) tag).m_7063_());
        } else if (tag instanceof ShortTag) {
            return primitive("short", ((ShortTag) tag).m_7053_());
        } else if (tag instanceof IntTag) {
            return primitive("int", ((IntTag) tag).m_7047_());
        } else if (tag instanceof LongTag) {
            return primitive("long", ((LongTag) tag).m_7046_());
        } else if (tag instanceof FloatTag) {
            return primitive("float", ((FloatTag) tag).m_7057_());
        } else if (tag instanceof DoubleTag) {
            return primitive("double", ((DoubleTag) tag).m_7061_());
        } else if (tag instanceof StringTag) {
            // String tags are written bare, so any bare JSON string read back becomes a string tag
            // again.
            return new JsonPrimitive(((StringTag) tag).m_7916_());
        } else if (tag instanceof IntArrayTag) {
            JsonArray values = new JsonArray();
            Arrays.stream(((IntArrayTag) tag).m_128648_()).forEach(values::add);
            // Wrapped like numbers so reading back recreates an int array tag rather than a list
            // of int tags.
            return typed("int_array", values);
        } else if (tag instanceof LongArrayTag) {
            JsonArray values = new JsonArray();
            Arrays.stream(((LongArrayTag) tag).m_128851_()).forEach(values::add);
            return typed("long_array", values);
        }

        // Fallback for unsupported types (e.g., byte array tags)
        return new JsonPrimitive(tag.toString());
    }

    // Create a JsonObject to represent primitive values with field overhead
    private static JsonObject primitive(String type, Number value) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(FIELD_TYPE, type);
        // The value keeps its boxed Java type inside the object, and its type field names the tag
        // to rebuild.
        jsonObject.addProperty(FIELD_VALUE, value);
        return jsonObject;
    }

    // The same form for an array tag, its values in a JSON array
    private static JsonObject typed(String type, JsonArray values) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(FIELD_TYPE, type);
        jsonObject.add(FIELD_VALUE, values);
        return jsonObject;
    }

}
