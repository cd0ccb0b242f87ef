package com.dralanor.scratch.core.model;

import java.io.Serializable;

/**
 * Classe mère des entités de l'application.
 *
 * Une entité est identifiée par son entityId.
 **/
public abstract class Entity implements Serializable {
    /**
     * Marker vide.
     */
    public interface Marker {
    }

    /** L'identifiant d'une entité */
    private long entityId;

    /**
     * Renvoie l'identifiant de l'entité
     *
     * @return id de l'entité
     */
    public long getEntityId() {
        return entityId;
    }

    @Deprecated
    public static Marker defaultMarker;

    @Override
    public boolean equals(Object obj) {
        // Equality uses only entityId, so entities of different subclasses with the same id are
        // equal.
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Entity)) {
            return false;
        }

        Entity other = (Entity) obj;

        return entityId == other.getEntityId();
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones. For example, id 2^32+1 hashes to 0.
        return (int) (entityId ^ (entityId >>> 32));
    }
}
