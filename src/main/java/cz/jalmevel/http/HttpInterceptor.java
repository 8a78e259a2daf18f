package cz.jalmevel.http;

import java.net.URI;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Sees every request the importer sends and every response it gets, and may change them.
 */
public interface HttpInterceptor {
    URI interceptGetURI(URL url);

    void interceptGet(HttpRequestBase httpRequestBase);

    URI interceptPostURI(URI uri);

    void interceptPost(HttpRequestBase httpRequestBase, List<NameValuePair> nameValuePairs);

    void interceptResponse(HttpResponse httpResponse);
}
