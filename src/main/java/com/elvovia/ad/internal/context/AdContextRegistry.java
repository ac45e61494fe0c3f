package com.elvovia.ad.internal.context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Weak references to the contexts handed out. A context stops counting once nothing holds it.
 * Guarded by the owning AdContextStore's monitor.
 */
public class AdContextRegistry {
    public final List<WeakReference<AdContext>> references = new ArrayList<>();
}
