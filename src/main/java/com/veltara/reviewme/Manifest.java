package com.veltara.reviewme;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {

    /**
     * Permission name is prefixed with the application id.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.mws.reviewme.grade7.permission.C2D_MESSAGE";
    }

}
