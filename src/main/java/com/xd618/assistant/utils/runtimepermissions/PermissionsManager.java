package com.xd618.assistant.utils.runtimepermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks for the runtime ("dangerous") permissions the manifest declares and tells the waiting
 * actions how the user answered. The activity passes its onRequestPermissionsResult on to
 * notifyPermissionsChange.
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 1;

    private static PermissionsManager instance;

    private final List<PendingAction> pendingActions = new ArrayList<PendingAction>();

    private PermissionsManager() {
    }

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * Requests every dangerous permission of the manifest that is not granted yet. When all are
     * granted already (or the system grants at install time), action.onGranted() runs at once.
     */
    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> missing = new ArrayList<String>();
        for (String permission : getDangerousManifestPermissions(activity)) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        if (action != null) {
            pendingActions.add(new PendingAction(action, missing));
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    /**
     * Hands the user's answers to the waiting actions. An action hears onDenied for the first of
     * its permissions refused, or onGranted once all of them were granted.
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        if (permissions == null || results == null) {
            return;
        }
        int count = Math.min(permissions.length, results.length);
        for (int i = 0; i < count; i++) {
            String permission = permissions[i];
            boolean granted = results[i] == PackageManager.PERMISSION_GRANTED;
            for (PendingAction pending : new ArrayList<PendingAction>(pendingActions)) {
                if (!pending.waiting.contains(permission)) {
                    continue;
                }
                if (granted) {
                    pending.waiting.remove(permission);
                    if (pending.waiting.isEmpty()) {
                        pendingActions.remove(pending);
                        pending.action.onGranted();
                    }
                } else {
                    pendingActions.remove(pending);
                    pending.action.onDenied(permission);
                }
            }
        }
    }

    private static List<String> getDangerousManifestPermissions(Context context) {
        List<String> dangerous = new ArrayList<String>();
        PackageManager packageManager = context.getPackageManager();
        String[] requested = null;
        try {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            requested = info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (requested == null) {
            return dangerous;
        }
        for (String permission : requested) {
            try {
                PermissionInfo permissionInfo = packageManager.getPermissionInfo(permission, 0);
                if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                    dangerous.add(permission);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A permission the system does not define cannot be asked for.
            }
        }
        return dangerous;
    }

    private static class PendingAction {
        final PermissionsResultAction action;
        final Set<String> waiting;

        PendingAction(PermissionsResultAction action, List<String> permissions) {
            this.action = action;
            this.waiting = new HashSet<String>(permissions);
        }
    }
}
