package galtara.wtfsajuuk.mc.globalvillages;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.ShortTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

/**
 * Helper for handling compound tags
 */
public class GVCompoundTagHelper {
   /*
    * Converts a JsonObject to a CompoundTag.
    *
    * @param obj The JsonObject to convert.
    * @return The equivalent CompoundTag.
    */
   public static CompoundTag convertJsonObjectToCompoundTag(JsonObject obj) {
      // Each entry is converted recursively; an empty object gives an empty compound.
      CompoundTag compound = new CompoundTag();

      for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
         String key = entry.getKey();
         JsonElement jsonElement = entry.getValue();
         Tag tag = convertJsonElementToTag(key, jsonElement);

         // Later keys replace earlier ones only if the same key repeats, which the JSON object's
         // own entry set normally prevents.
         compound.m_128365_(key, tag);
      }

      return compound;
   }

   /*
    * Converts a JsonElement to an NBT tag.
    *
    * @param key The key associated with the JsonElement (for context).
    * @param jsonElement The JsonElement to convert.
    * @return The equivalent NBT Tag.
    */
   public static Tag convertJsonElementToTag(String key, JsonElement jsonElement) {
      if (jsonElement.isJsonObject()) {
         JsonObject jsonObject = jsonElement.getAsJsonObject();
         // An object counts as a typed value only when it has both "type" and "value"; with just
         // one of them it is kept as a nested compound.
         if (!jsonObject.has("type") || !jsonObject.has("value")) {
            return convertJsonObjectToCompoundTag(jsonObject);
         }

         // An unknown "type" yields null here, so control falls through to the string fallback and
         // the whole object is stored as its JSON text.
         Tag tag = convertTypeObject(jsonObject);
         if (tag != null) {
            return tag;
         }
      } else if (jsonElement.isJsonArray()) {
         ListTag listTag = new ListTag();
         // The key is passed down unchanged to every element, so list items share their parent's
         // key.
         jsonElement.getAsJsonArray().forEach(item -> {
            listTag.add(convertJsonElementToTag(key, item));
         });
         return listTag;
      } else if (jsonElement.isJsonPrimitive()) {
         Tag tag = convertPrimitiveObject(jsonElement);
         if (tag != null) {
            return tag;
         }
      }

      // Fallback for JSON null and unknown typed objects: the element's JSON text is stored as a
      // string.
      return StringTag.m_129297_(jsonElement.toString());
   }

   /*
    * Converts a JsonPrimitive to an NBT tag. Handles booleans, numbers, and strings.
    *
    * @param jsonElement The JsonElement to convert.
    * @return The equivalent NBT Tag, which could be a StringTag, IntTag, etc.
    */
   private static Tag convertPrimitiveObject(JsonElement jsonElement) {
      if (jsonElement.getAsJsonPrimitive().isBoolean()) {
         // Booleans are stored as the strings "true" or "false", not as numeric tags.
         return StringTag.m_129297_(Boolean.toString(jsonElement.getAsBoolean()));
      } else if (jsonElement.getAsJsonPrimitive().isNumber()) {
         Tag tag = convertNumberObject(jsonElement);
         if (tag != null) {
            return tag;
         }
      } else if (jsonElement.getAsJsonPrimitive().isString()) {
         return StringTag.m_129297_(jsonElement.getAsString());
      }

      return null;
   }

   /*
    * Converts a JsonPrimitive that represents a number into an appropriate NBT number Tag.
    *
    * @param jsonElement The JsonElement to convert.
    * @return The equivalent NBT Tag (IntTag, LongTag, FloatTag, DoubleTag).
    */
   private static Tag convertNumberObject(JsonElement jsonElement) {
      Number number = jsonElement.getAsNumber();
      if (number instanceof Integer) {
         return IntTag.m_128679_(number.intValue());
      } else if (number instanceof Long) {
         return LongTag.m_128882_(number.longValue());
      } else if (number instanceof Float) {
         return FloatTag.m_128566_(number.floatValue());
      } else if (number instanceof Double) {
         return DoubleTag.m_128500_(number.doubleValue());
      }
      // Gson's lazily parsed number: a whole number becomes an IntTag, or a LongTag past the int
      // range, and any other number a DoubleTag.
      if (number.toString().matches("-?\\d+")) {
         long value = number.longValue();
         return value == (int) value ? IntTag.m_128679_((int) value) : LongTag.m_128882_(value);
      }
      return DoubleTag.m_128500_(number.doubleValue());
   }

   /*
    * Converts a JsonObject that has a "type" and "value" field into an NBT tag.
    * The "type" specifies the kind of tag (e.g., "int", "string").
    * The "value" field contains the actual data.
    *
    * @param jsonObject The JsonObject to convert.
    * @return The equivalent NBT Tag based on the type/value format.
    */
   private static Tag convertTypeObject(JsonObject jsonObject) {
      // Throws if "type" is not a primitive; "value" must likewise fit the requested type or the
      // getter throws.
      String type = jsonObject.get("type").getAsString();
      JsonElement value = jsonObject.get("value");

      return switch (type) {
         // Short is only reachable through the typed form; plain JSON numbers never become a
         // ShortTag.
         case "short" -> ShortTag.m_129258_(value.getAsShort());
         case "int" -> IntTag.m_128679_(value.getAsInt());
         case "long" -> LongTag.m_128882_(value.getAsLong());
         case "float" -> FloatTag.m_128566_(value.getAsFloat());
         case "double" -> DoubleTag.m_128500_(value.getAsDouble());
         case "string" -> StringTag.m_129297_(value.getAsString());
         default -> null;
      };
   }
}
