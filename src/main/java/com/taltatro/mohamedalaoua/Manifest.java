/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.taltatro.mohamedalaoua;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.taltatro.mohamedalaoua.permission.C2D_MESSAGE";
    }
}
