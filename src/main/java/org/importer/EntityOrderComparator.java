package org.importer;

import java.util.Comparator;
import java.util.List;

/**
 * Orders objects by the position of their class's simple name in the given list.
 */
public class EntityOrderComparator implements Comparator<SyncObject> {
    private final List<String> entityNames;

    public EntityOrderComparator(List<String> entityNames) {
        this.entityNames = entityNames;
    }

    @Override
    public int compare(SyncObject lhs, SyncObject rhs) {
        return Integer.compare(entityNames.indexOf(lhs.getClass().getSimpleName()), entityNames.indexOf(rhs.getClass().getSimpleName()));
    }
}
