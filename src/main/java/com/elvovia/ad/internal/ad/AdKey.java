package com.elvovia.ad.internal.ad;

/**
 * Identifies an ad. Two keys with the same id are equal.
 */
public class AdKey {
    public final String id;

    public AdKey(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdKey && id.equals(((AdKey) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "AdKey{" + id + '}';
    }
}
