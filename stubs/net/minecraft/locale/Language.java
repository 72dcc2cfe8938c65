// Stand-in for Minecraft 1.20.1 net.minecraft.locale.Language
package net.minecraft.locale;

import java.util.Map;

/** The loaded translations (key -> text); the loader injects the merged en_us files. */
public class Language {
    /**
     * Empty until injected; Minecraft's starts with bundled en_us.
     */
    private static volatile Language instance = new Language(Map.of());

    private final Map<String, String> translations;

    public Language(Map<String, String> translations) {
        this.translations = Map.copyOf(translations);
    }

    /** getInstance */
    public static Language m_128107_() {
        return instance;
    }

    public static void inject(Language language) {
        instance = language;
    }

    /** getOrDefault: the translation, or the key itself when there is none. */
    public String m_6834_(String key) {
        return translations.getOrDefault(key, key);
    }

    public boolean has(String key) {
        return translations.containsKey(key);
    }
}
