package cz.jalmevel.action;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Names the failure reasons that the calling screen handles itself.
 */
public class ActionResultHandler implements Serializable {
    private final Set<String> reasons = new HashSet<>();

    public ActionResultHandler letMeHandle(String reason) {
        reasons.add(reason);
        return this;
    }

    public boolean handles(String reason) {
        return reasons.contains(reason);
    }
}
