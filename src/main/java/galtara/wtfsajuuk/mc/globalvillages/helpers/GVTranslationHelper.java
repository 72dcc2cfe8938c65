package galtara.wtfsajuuk.mc.globalvillages.helpers;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;

public class GVTranslationHelper {
	/**
	 * Converts a Component that has been translated back to human readable text
	 * using the currently loaded Languages.
	 */
	public static String getTranslatedText(Component component) {
		// Translatable text is looked up in the loaded language by its key; any other component
		// falls back to its plain string.
		if (component instanceof TranslatableContents) {
			TranslatableContents translatableComponent = (TranslatableContents) component;
			String translationKey = translatableComponent.m_237508_();
			return Language.m_128107_().m_6834_(translationKey);
		}
		return component.getString();
	}

	public static String getTranslatedText(String value) {
		// The value is wrapped as a translation key, so a key with no entry comes back through the
		// language lookup.
		return getTranslatedText(Component.m_237115_(value));
	}
}
