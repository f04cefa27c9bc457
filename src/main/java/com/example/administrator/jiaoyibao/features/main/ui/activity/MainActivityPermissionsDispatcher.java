/*
 * Runs MainActivity.requestPermissions only once camera and external-storage read and write
 * permissions are held. requestPermissionsWithCheck runs it at once when all three are present.
 * Otherwise it either passes a RequestPermissionsPermissionRequest to requestShow so the activity
 * can explain first, or asks the system directly. The system's answer must be forwarded to
 * onRequestPermissionsResult, which calls requestPermissions or requestDenied.
 */
package com.example.administrator.jiaoyibao.features.main.ui.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    /**
     * Request code shared by both ask paths; onRequestPermissionsResult ignores any other code.
     */
    private static final int REQUEST_REQUESTPERMISSIONS = 0;

    private static final String[] PERMISSION_REQUESTPERMISSIONS = new String[]{"android.permission.CAMERA"
            , "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private MainActivityPermissionsDispatcher() {
    }


    static void requestPermissionsWithCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSIONS)) {
            target.requestPermissions();
        } else {
            // When the platform says a rationale is due, the activity must later call proceed or
            // cancel on the request object to finish the flow.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSIONS)) {
                target.requestShow(new RequestPermissionsPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSIONS, REQUEST_REQUESTPERMISSIONS);
            }
        }
    }

    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPERMISSIONS:
                // With a target SDK below M the grant array is not relied on: the permissions are
                // checked again, and if they are still missing the result is requestDenied.
                if ((PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M &&
                        !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSIONS))) {
                    target.requestDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Reached only when verifyPermissions finds every grant result granted; a
                    // single denial falls to requestDenied below.
                    target.requestPermissions();
                } else {
                    target.requestDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class RequestPermissionsPermissionRequest implements PermissionRequest {
        /**
         * Weak so a pending rationale prompt does not keep a destroyed activity alive; proceed and
         * cancel do nothing once it is collected.
         */
        private final WeakReference<MainActivity> weakTarget;

        private RequestPermissionsPermissionRequest(MainActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        @Override
        public void proceed() {
            MainActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSIONS, REQUEST_REQUESTPERMISSIONS);
        }

        @Override
        public void cancel() {
            MainActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestDenied();
        }


    }
}
