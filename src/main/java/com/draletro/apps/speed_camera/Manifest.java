/*
 * Holds one permission-name string, nested so code refers to it as
 * Manifest.permission.C2D_MESSAGE.
 */
package com.draletro.apps.speed_camera;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lightapps.speed.camera.detector.permission.C2D_MESSAGE";
    }
}
