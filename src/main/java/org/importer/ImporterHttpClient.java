/*
 * Importer checks the returned status and body, and reports an IOException thrown here as a
 * connection error.
 */
package org.importer;

import java.io.IOException;
import java.net.URL;

import org.apache.http.HttpResponse;

/**
 * Sends the importer's download request.
 */
public interface ImporterHttpClient {
    HttpResponse execute(URL url, ImporterConfig.DownloadFileMethod method) throws IOException;
}
