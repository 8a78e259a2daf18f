package org.importer;

/**
 * How far an import has got: objects done out of all objects of the feed.
 */
public class ImportProgress {
    public final int done;
    public final int total;

    public ImportProgress(int done, int total) {
        this.done = done;
        this.total = total;
    }
}
