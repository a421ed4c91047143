package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for a player's progress on one advancement. */
public class AdvancementProgress {
    private final List<String> criteria;
    private final Set<String> granted = new LinkedHashSet<>();

    public AdvancementProgress(List<String> criteria) {
        this.criteria = criteria;
    }

    /**
     * Every criterion must be granted; vanilla requirements are OR groups, where one criterion per
     * group suffices.
     */
    public boolean isDone() { return !criteria.isEmpty() && granted.containsAll(criteria); }

    public boolean hasProgress() { return !granted.isEmpty(); }

    /** Grants a criterion; false when it is unknown or already granted. */
    public boolean grantProgress(String criterion) { return criteria.contains(criterion) && granted.add(criterion); }

    public boolean revokeProgress(String criterion) { return granted.remove(criterion); }

    public Iterable<String> getRemainingCriteria() {
        List<String> remaining = new ArrayList<>(criteria);
        remaining.removeAll(granted);
        return remaining;
    }

    public Iterable<String> getCompletedCriteria() { return new ArrayList<>(granted); }
}
