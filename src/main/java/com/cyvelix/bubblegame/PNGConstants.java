package com.cyvelix.bubblegame;

/**
 * Marker for classes that use texture names; it holds no constants yet.
 */
public interface PNGConstants {
}
