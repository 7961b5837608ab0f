package com.lq.sports.constant;

import android.Manifest;

public class PermissionConstant {

    /**
     * Read and write access to external storage, asked for together.
     */
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
