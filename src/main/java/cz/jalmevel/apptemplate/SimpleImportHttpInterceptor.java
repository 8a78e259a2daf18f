/*
 * A pass-through HttpInterceptor for the import: a GET URL is only turned into a URI, a POST URI
 * is returned as given, and requests, form pairs and responses are left untouched.
 */
package cz.jalmevel.apptemplate;

import cz.jalmevel.http.HttpInterceptor;

import java.net.URI;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpRequestBase;

public class SimpleImportHttpInterceptor implements HttpInterceptor {
    @Override
    public URI interceptGetURI(URL url) {
        // A null URL yields null instead of throwing; any other URL is converted through its
        // string form.
        return url == null ? null : URI.create(url.toString());
    }

    @Override
    public void interceptGet(HttpRequestBase httpRequestBase) {

    }

    @Override
    public URI interceptPostURI(URI uri) {
        return uri;
    }

    @Override
    public void interceptPost(HttpRequestBase httpRequestBase, List<NameValuePair> nameValuePairs) {

    }

    @Override
    public void interceptResponse(HttpResponse httpResponse) {

    }
}
