package com.zalnovel.mobilexp.components.zoomableimage.utils;

/**
 * Simple object lifecycle interface
 */
public interface IDisposable {

    /**
     * Disposes the object, releasing all resources held
     */
    void dispose();

}
