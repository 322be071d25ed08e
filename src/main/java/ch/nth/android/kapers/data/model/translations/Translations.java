/*
 * Gives static access to one shared TranslationsFacade of TranslationsHolder. setup saves the URL
 * in Prefs and then hands it to the facade under the class lock. request passes a listener on and
 * returns the facade's request id. getString reads one key from the facade's current holder.
 */
package ch.nth.android.kapers.data.model.translations;

import ch.nth.android.kapers.data.utils.Prefs;
import ch.nth.networking.hauler.Listener;

public class Translations {

    private static final TranslationsFacade<TranslationsHolder> sTranslationsFacade
            = new TranslationsFacade<>(TranslationsHolder.class);


    private Translations() {
    }


    public static synchronized void setup(String url) {
        Prefs.setTranslationsUrl(url);
        sTranslationsFacade.setup(url);
    }

    /**
     * @param listener That will get the translations
     * @return Id of the request
     */
    public static int request(Listener<TranslationsHolder> listener) {
        return sTranslationsFacade.request(listener);
    }

    private static TranslationsHolder get() {
        return sTranslationsFacade.get();
    }


    public static String getString(String key) {
        return get().getString(key);
    }

}
