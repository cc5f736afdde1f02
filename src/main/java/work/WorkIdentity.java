package work;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * A work request's identity: its {@link UUID}, its work spec and its set of tags.
 */
public final class WorkIdentity {

    /**
     * Unique {@link UUID} for this work request
     */
    public final UUID id;

    /**
     * The work spec associated with this work request
     */
    public final E1.p_2 workSpec;

    /**
     * The set of tags associated with this work request
     */
    public final Set<String> tags;

    /**
     * Creates an instance of a {@link WorkIdentity}.
     *
     * @param id       UUID for this work
     * @param workSpec  The work spec associated with this work request
     * @param tags     The set of tags associated with this work request
     */
    public WorkIdentity(UUID id, E1.p_2 workSpec, LinkedHashSet<String> tags) {
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }
}
