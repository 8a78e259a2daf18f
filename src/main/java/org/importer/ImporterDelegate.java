package org.importer;

import java.net.URL;
import java.util.Set;

/**
 * Hooks of an import: progress, the entity names read from the feed, the objects saved, and the
 * name of the file the feed is downloaded to.
 */
public interface ImporterDelegate {
    void onProgress(ImportProgress importProgress);

    void addData(Set set);

    void retreiveData(Set set);

    String resolveImportFileName(URL url);
}
