/*
 * Holds the points of one stroke as a raw list.
 */
package app.model;

import java.util.ArrayList;

/**
 * The points of one stroke, in tracing order.
 */
public final class Stroke {
    public final ArrayList points = new ArrayList();
}
