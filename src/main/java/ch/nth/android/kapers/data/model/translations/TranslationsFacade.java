/*
 * Narrows AppConfigFacade to one bundled asset, the language plist path it returns; the class
 * given to the constructor passes to the superclass unchanged.
 */
package ch.nth.android.kapers.data.model.translations;

import ch.nth.android.simpleplist.task.AppConfigFacade;

class TranslationsFacade<T> extends AppConfigFacade<T> {
    private static final String ASSETS_FILE_PATH = "plist/language-file.plist";

    TranslationsFacade(Class<T> clazz) {
        super(clazz);
    }

    @Override
    protected String getAssetsFilePath() {
        return ASSETS_FILE_PATH;
    }
}
