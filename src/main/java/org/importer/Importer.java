/*
 * Downloads a feed to a file under the configured data folder, reads it back as UTF-8 JSON and
 * merges it into the object context. importJson builds and fills every object in memory, tells the
 * delegate the entity names, sorts the objects, then saves and prunes inside one transaction. Only
 * after that succeeds does it hand the objects and a final progress to the delegate. Network, feed
 * and save failures are turned into ImporterException with a reason. Settings are read from the
 * config on each call.
 */
package org.importer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Imports a feed: one JSON document whose keys are entity names, each holding an array of objects
 * with a guid and properties named as the entity's fields. Objects are created or updated, saved in
 * the factory's order in one transaction, and rows of a listed entity that the feed no longer holds
 * are deleted with their cascade.
 */
public class Importer {
    private final ImporterConfig config;

    public Importer(ImporterConfig config) {
        this.config = config;
    }

    public void importUrl(URL url) {
        ImporterDelegate delegate = config.getImporterDelegate();
        File dir = config.getDataDir();
        // An existing folder is kept. If the folder cannot be made, opening the file in download
        // throws an IOException, which is reported as CONNECTION_ERROR.
        dir.mkdirs();
        File file = new File(dir, delegate.resolveImportFileName(url));
        download(url, file);
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream feed = new ByteArrayOutputStream();
            copy(in, feed);
            importJson(new JSONObject(new String(feed.toByteArray(), StandardCharsets.UTF_8)));
        } catch (JSONException | IOException | ClassCastException | NumberFormatException | ParseException e) {
            throw new ImporterException(ImporterException.Reason.INVALID_DATA, e);
        }
        // An exception above skips this step, so a failed import always leaves its file in place.
        if (config.isCleanIfSuccess()) {
            file.delete();
        }
    }

    private void download(URL url, File file) {
        try {
            HttpResponse response = config.getImporterHttpClient().execute(url, config.getDownloadFileMethod());
            int status = response.getStatusLine().getStatusCode();
            // 404 is kept apart so callers can tell a missing resource from an unreachable one.
            if (status == 404) {
                throw new ImporterException(ImporterException.Reason.RESOURCE_DOES_NOT_EXIST, url + " does not exist");
            }
            // Any status outside 200–299, such as 301 or 500, counts as a connection error, as
            // does a response with no body.
            if (status / 100 != 2 || response.getEntity() == null) {
                throw new ImporterException(ImporterException.Reason.CONNECTION_ERROR, url + " answered " + status);
            }
            try (InputStream in = response.getEntity().getContent(); OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
        } catch (IOException e) {
            throw new ImporterException(ImporterException.Reason.CONNECTION_ERROR, e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // For a non-empty buffer, read returns at least one byte or -1, so the loop ends only at
        // end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    private void importJson(JSONObject feed) throws JSONException, ParseException {
        final ObjectFactory factory = config.getObjectFactory();
        final ObjectContext context = config.getObjectContext();
        ImporterDelegate delegate = config.getImporterDelegate();

        // Maps each entity name to every guid the feed lists for it, so stored rows the feed
        // dropped can be found after saving. An entity with an empty array gets an empty set, so
        // all of its stored rows are deleted.
        final Map<String, Set<Long>> guids = new HashMap<>();
        final List<SyncObject> objects = new ArrayList<>();
        for (Iterator<String> names = feed.keys(); names.hasNext(); ) {
            String name = names.next();
            Class<? extends SyncObject> cls = factory.resolveClass(name);
            JSONArray array = feed.getJSONArray(name);
            Set<Long> entityGuids = new HashSet<>();
            guids.put(name, entityGuids);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                long guid = json.getLong("guid");
                entityGuids.add(guid);
                // Stored objects are updated in place; only guids that are not found get a new
                // object from the factory.
                SyncObject object = context.find(name, guid);
                if (object == null) {
                    object = factory.createEntity(name, guid);
                }
                for (Iterator<String> properties = json.keys(); properties.hasNext(); ) {
                    String property = properties.next();
                    if (!property.equals("guid")) {
                        // Each value is first converted to the type of the matching field on the
                        // resolved class. A property with no such field is passed on as its raw
                        // JSON value.
                        object.updateProperty(property, convert(cls, property, json.get(property)));
                    }
                }
                objects.add(object);
            }
        }
        delegate.retreiveData(guids.keySet());
        // The factory's comparator sets the save order. Collections.sort is stable, so objects of
        // equal rank keep their feed order.
        Collections.sort(objects, factory.getEntityComparator());

        try {
            context.runInTransaction(new Runnable() {
                @Override
                public void run() {
                    // All saves run before any delete, all inside the same transaction.
                    for (SyncObject object : objects) {
                        context.save(object);
                    }
                    for (Map.Entry<String, Set<Long>> entity : guids.entrySet()) {
                        // Copied before iterating because deleting inside the loop may change the
                        // list that findAll returned.
                        for (SyncObject stored : new ArrayList<>(context.findAll(entity.getKey()))) {
                            if (!entity.getValue().contains(stored.getGuid())) {
                                context.delete(stored);
                            }
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            // An ImporterException thrown inside the transaction is rethrown unchanged. Any other
            // runtime failure becomes SAVE_FAILED.
            throw e instanceof ImporterException ? e : new ImporterException(ImporterException.Reason.SAVE_FAILED, e);
        }
        delegate.addData(new HashSet<>(objects));
        // Progress is reported once, as complete: 120 objects gives 120 of 120.
        delegate.onProgress(new ImportProgress(objects.size(), objects.size()));
    }

    /**
     * Turns a JSON value into the type of the entity's field of that name: numbers, booleans, text,
     * and dates given as milliseconds or as yyyy-MM-dd'T'HH:mm:ss or yyyy-MM-dd local time.
     */
    static Object convert(Class<?> cls, String property, Object value) throws ParseException {
        Class<?> type = fieldType(cls, property);
        // JSON null becomes Java null whatever the field's type. When there is no field, the raw
        // value is kept.
        if (value == JSONObject.NULL || type == null) {
            return value == JSONObject.NULL ? null : value;
        }
        if (type == String.class) {
            // Any value becomes text, so 42 gives "42".
            return String.valueOf(value);
        }
        if (type == Date.class) {
            if (value instanceof Number) {
                return new Date(((Number) value).longValue());
            }
            String text = (String) value;
            // A number is read as milliseconds since the epoch. Text longer than ten characters,
            // the length of a date alone, is parsed with the time pattern, and shorter text as a
            // date only, both in the default time zone.
            return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd", Locale.US).parse(text);
        }
        if (type == Boolean.class) {
            // Text gives true only when it equals "true" ignoring case, so "yes" gives false. A
            // number given here throws ClassCastException.
            return value instanceof Boolean ? value : Boolean.valueOf((String) value);
        }
        // Text is parsed as a double before narrowing, so "12.7" given for an Integer field
        // becomes 12.
        Number number = value instanceof Number ? (Number) value : Double.valueOf((String) value);
        if (type == Integer.class) {
            return number.intValue();
        }
        if (type == Long.class) {
            return number.longValue();
        }
        if (type == Float.class) {
            return number.floatValue();
        }
        // Any field type not matched above gets a Double.
        return number.doubleValue();
    }

    private static Class<?> fieldType(Class<?> cls, String property) {
        // Walks up through the superclasses. The first declaration found wins, so a subclass field
        // hides one of the same name above it.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(property);
                return field.getType();
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
