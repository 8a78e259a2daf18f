/*
 * Holds what an Importer reads on each import: where the feed file goes; the factory, context,
 * HTTP client and delegate it calls; the request method; and whether the file is deleted after
 * success. The factory, context, HTTP client and delegate start as null and must be set before
 * importing. A setter takes effect from the next read.
 */
package org.importer;

import java.io.File;

/**
 * Settings of one import.
 */
public class ImporterConfig {
    public enum DownloadFileMethod {
        GET, POST
    }

    /**
     * Comes from the JVM's temporary-directory property. getDataDir appends dataDirName to it, so
     * by default files go into an "import" subfolder of that directory.
     */
    private File baseDir = new File(System.getProperty("java.io.tmpdir"));
    private String dataDirName = "import";
    private ObjectFactory objectFactory;
    private ObjectContext objectContext;
    private ImporterHttpClient importerHttpClient;
    /**
     * Starts false, so by default the downloaded file stays on disk after a successful import.
     */
    private boolean cleanIfSuccess;
    /**
     * The default is GET; the method is passed on as is to the HTTP client.
     */
    private DownloadFileMethod downloadFileMethod = DownloadFileMethod.GET;
    private boolean prefetchFileSize;
    private boolean ignoreTimestamps;
    private ImporterDelegate importerDelegate;

    /**
     * Downloads go under the temporary folder, which on Android is the app's cache folder.
     */
    public static ImporterConfig defaultConfig() {
        // Gives the same settings as the constructor: GET, the file kept, and none of the
        // collaborators set.
        return new ImporterConfig();
    }

    public File getDataDir() {
        // A new File is built on each call, so a name changed between imports applies to the next
        // one.
        return new File(baseDir, dataDirName);
    }

    public void setDataDirName(String dataDirName) {
        this.dataDirName = dataDirName;
    }

    public ObjectFactory getObjectFactory() {
        return objectFactory;
    }

    public void setObjectFactory(ObjectFactory objectFactory) {
        this.objectFactory = objectFactory;
    }

    public ObjectContext getObjectContext() {
        return objectContext;
    }

    public void setObjectContext(ObjectContext objectContext) {
        this.objectContext = objectContext;
    }

    public ImporterHttpClient getImporterHttpClient() {
        return importerHttpClient;
    }

    public void setImporterHttpClient(ImporterHttpClient importerHttpClient) {
        this.importerHttpClient = importerHttpClient;
    }

    public boolean isCleanIfSuccess() {
        return cleanIfSuccess;
    }

    public void setCleanIfSuccess(boolean cleanIfSuccess) {
        this.cleanIfSuccess = cleanIfSuccess;
    }

    public DownloadFileMethod getDownloadFileMethod() {
        return downloadFileMethod;
    }

    public void setDownloadFileMethod(DownloadFileMethod downloadFileMethod) {
        this.downloadFileMethod = downloadFileMethod;
    }

    /** A feed of one document has no size to ask for first; kept as set. */
    public void setPrefetchFileSize(boolean prefetchFileSize) {
        this.prefetchFileSize = prefetchFileSize;
    }

    /** Every import reads the whole feed, so timestamps are never compared; kept as set. */
    public void setIgnoreTimestamps(boolean ignoreTimestamps) {
        this.ignoreTimestamps = ignoreTimestamps;
    }

    public ImporterDelegate getImporterDelegate() {
        return importerDelegate;
    }

    public void setImporterDelegate(ImporterDelegate importerDelegate) {
        this.importerDelegate = importerDelegate;
    }
}
