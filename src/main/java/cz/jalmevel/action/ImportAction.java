/*
 * Imports one or more feed URLs. The constructor builds an ImporterHttpClient that sends every GET
 * or POST through the given HttpInterceptor. run builds an Importer from the subclass's
 * createImporterConfig and imports each URL in order. Success and failure both come back as an
 * ActionEvent rather than a thrown exception, so ActionService can hand the result across threads
 * as a value. http and offlineImport are protected, so a subclass's createImporterConfig can reach
 * them.
 */
package cz.jalmevel.action;

import cz.jalmevel.http.HttpInterceptor;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.importer.Importer;
import org.importer.ImporterConfig;
import org.importer.ImporterException;
import org.importer.ImporterHttpClient;

/**
 * Imports the feeds at the given URLs with the configuration that the subclass builds. Every
 * failure ends as an ImporterException with its reason.
 */
public abstract class ImportAction {
    protected final ImporterHttpClient http;
    protected final boolean offlineImport;
    private final String[] urls;

    public ImportAction(final HttpInterceptor httpInterceptor, boolean offlineImport, String... urls) {
        this.offlineImport = offlineImport;
        this.urls = urls;
        this.http = new ImporterHttpClient() {
            @Override
            public HttpResponse execute(URL url, ImporterConfig.DownloadFileMethod method) throws IOException {
                HttpClient client = new DefaultHttpClient();
                HttpRequestBase request;
                if (method == ImporterConfig.DownloadFileMethod.POST) {
                    try {
                        // POST hands the interceptor a URI. A malformed URL is rethrown as
                        // IOException so it fits the execute signature.
                        request = new HttpPost(httpInterceptor.interceptPostURI(url.toURI()));
                    } catch (URISyntaxException e) {
                        throw new IOException(e);
                    }
                    List<NameValuePair> pairs = new ArrayList<>();
                    httpInterceptor.interceptPost(request, pairs);
                } else {
                    // GET hands the interceptor the URL itself and takes back the URI to request.
                    request = new HttpGet(httpInterceptor.interceptGetURI(url));
                    httpInterceptor.interceptGet(request);
                }
                HttpResponse response = client.execute(request);
                // The interceptor sees the response before the importer reads it.
                httpInterceptor.interceptResponse(response);
                return response;
            }
        };
    }

    public abstract ImporterConfig createImporterConfig();

    /**
     * Runs the import on the calling thread.
     */
    public ActionEvent run() {
        try {
            Importer importer = new Importer(createImporterConfig());
            // All URLs share one Importer and are imported in order. The first failure jumps out
            // of the loop, and the remaining URLs are not tried.
            for (String url : urls) {
                importer.importUrl(new URL(url));
            }
            return new ActionEvent(ActionEvent.TYPE_DONE, null);
        } catch (ImporterException e) {
            return new ActionEvent(ActionEvent.TYPE_FAILED, e);
        } catch (Exception e) {
            // Any other failure, such as a MalformedURLException from new URL, is wrapped as
            // CONNECTION_ERROR. So every failed event that run returns carries an
            // ImporterException, which is what ActionActivity's cast relies on.
            return new ActionEvent(ActionEvent.TYPE_FAILED, new ImporterException(ImporterException.Reason.CONNECTION_ERROR, e));
        }
    }
}
