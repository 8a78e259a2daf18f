/*
 * Builds the importer configuration for this app's data import. The superclass receives the HTTP
 * interceptor, offline flag and source URLs, while createImporterConfig starts from a default
 * config and plugs in the stored DAO session and factory, the inherited http client and a
 * delegate.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import cz.jalmevel.action.ImportAction;
import cz.jalmevel.greendao.EternalDaoSession;
import cz.jalmevel.http.HttpInterceptor;
import cz.jalmevel.http.ObjectContextImpl;
import cz.jalmevel.skoduvpalac.entity.ObjectFactoryImpl;

import java.net.URL;
import java.util.Set;

import org.importer.ImportProgress;
import org.importer.ImporterConfig;
import org.importer.ImporterDelegate;
import org.importer.ObjectFactory;
import org.importer.utils.ImportUtils;

/**
 * ImportAction that builds the importer configuration for the app data.
 */
public class SkoduvPalacImportAction extends ImportAction
{
    /**
     * Kept from the constructor so that each createImporterConfig call can wrap them in a fresh
     * ObjectContextImpl.
     */
    private EternalDaoSession session;
    private ObjectFactory impl;

    public SkoduvPalacImportAction(EternalDaoSession session
            , ObjectFactory impl
            , HttpInterceptor httpInterceptor
            , boolean offlineImport, String... importURLs)
    {
        super(httpInterceptor, offlineImport, importURLs);
        this.session = session;
        this.impl = impl;
    }

    @Override
    public ImporterConfig createImporterConfig()
    {
        ImporterConfig config = ImporterConfig.defaultConfig();
        config.setDataDirName("Caches");
        // A new ObjectFactoryImpl is used here, so the factory passed to the constructor reaches
        // the importer only through the object context.
        config.setObjectFactory(new ObjectFactoryImpl());
        config.setObjectContext(new ObjectContextImpl(session, impl));
        config.setImporterHttpClient(http);
        config.setCleanIfSuccess(true);
        config.setDownloadFileMethod(ImporterConfig.DownloadFileMethod.GET);
        config.setPrefetchFileSize(false);
        config.setIgnoreTimestamps(true);
        config.setImporterDelegate(new ImporterDelegate()
        {
            // The progress and data callbacks are empty, so the importer's reports through them
            // are discarded.
            @Override
            public void onProgress(ImportProgress importProgress)
            {
            }

            @Override
            public void addData(Set set)
            {
            }

            @Override
            public void retreiveData(Set set)
            {
            }

            // Cached import files are named by the MD5 hash of their URL
            @Override
            public String resolveImportFileName(URL url)
            {
                // A null URL yields a null name rather than an exception from hashing.
                return (url != null) ? ImportUtils.md5(url.toString()) : null;
            }
        });
        return config;
    }
}
