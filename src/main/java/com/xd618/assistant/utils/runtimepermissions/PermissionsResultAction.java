package com.xd618.assistant.utils.runtimepermissions;

/**
 * What to do once requested permissions are answered: onGranted() when all of them are granted,
 * otherwise onDenied(permission) once, for the first one refused.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
