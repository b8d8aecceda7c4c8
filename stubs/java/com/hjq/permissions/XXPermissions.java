// Stand-in for the XXPermissions library: only the members this app calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Requests permissions through the context's activity: runtime permissions with the system's
 * request, all-files access through its settings screen, then tells the callback what was
 * granted. Already granted permissions are answered at once.
 */
public final class XXPermissions {
    private static final AtomicInteger nextKey = new AtomicInteger();

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> runtime = new ArrayList<>();
        List<String> special = new ArrayList<>();
        for (String permission : permissions) {
            if (PermissionApi.isGrantedPermission(context, permission)) continue;
            (PermissionApi.isSpecialPermission(permission) ? special : runtime).add(permission);
        }
        ComponentActivity activity = findActivity(context);
        if (activity == null || (runtime.isEmpty() && special.isEmpty())) {
            report(callback);
            return;
        }
        Runnable requestSpecial = () -> {
            if (special.isEmpty()) {
                report(callback);
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                launch(activity, new ActivityResultContracts.StartActivityForResult(), intent,
                        () -> report(callback));
            }
        };
        if (runtime.isEmpty()) {
            requestSpecial.run();
        } else {
            launch(activity, new ActivityResultContracts.RequestMultiplePermissions(),
                    runtime.toArray(new String[0]), requestSpecial);
        }
    }

    private static <I, O> void launch(ComponentActivity activity, ActivityResultContract<I, O> contract,
                                      I input, Runnable onResult) {
        Object[] holder = new Object[1];
        ActivityResultLauncher<I> launcher = activity.getActivityResultRegistry().register(
                "XXPermissions#" + nextKey.getAndIncrement(), contract, result -> {
                    ((ActivityResultLauncher<?>) holder[0]).unregister();
                    onResult.run();
                });
        holder[0] = launcher;
        launcher.launch(input);
    }

    private void report(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (PermissionApi.isGrantedPermission(context, permission) ? granted : denied).add(permission);
        }
        // Here denied permissions show only as allGranted being false; the library also hands them
        // to the callback's onDenied, which this callback does not have.
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
    }

    private static ComponentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return context instanceof ComponentActivity ? (ComponentActivity) context : null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
