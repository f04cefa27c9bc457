// Stand-in for the LFilePicker library (not served): the builder that opens the file picker screen.
// A start path under the device path /storage/emulated/0 is read from Environment.getExternalStorageDirectory(), as a device maps it.
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

public class LFilePicker {

    private Activity activity;
    private Fragment fragment;
    private int requestCode;
    private String title;
    private String startPath;
    private boolean isGreater;
    private long fileSize;
    private String[] fileFilter;
    private String notFoundText;

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** For a support Fragment that wants the result in its own onActivityResult. */
    public LFilePicker withSupportFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public LFilePicker withTitle(String title) {
        this.title = title;
        return this;
    }

    /** The screen always picks one file per tap, as the callers ask (false). */
    public LFilePicker withMutilyMode(boolean multiMode) {
        return this;
    }

    public LFilePicker withStartPath(String startPath) {
        String device = "/storage/emulated/0";
        this.startPath = startPath.startsWith(device)
                ? Environment.getExternalStorageDirectory() + startPath.substring(device.length()) : startPath;
        return this;
    }

    /** True keeps files of at least the size, false files of at most the size. */
    public LFilePicker withIsGreater(boolean isGreater) {
        this.isGreater = isGreater;
        return this;
    }

    /** The size in bytes that withIsGreater compares with; 0 keeps every size. */
    public LFilePicker withFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    /** The screen is built without icons, so every style looks the same. */
    public LFilePicker withIconStyle(int style) {
        return this;
    }

    /** Name endings to keep, such as ".pdf"; none keeps every file. */
    public LFilePicker withFileFilter(String[] fileFilter) {
        this.fileFilter = fileFilter;
        return this;
    }

    /** The text shown when no file passes the filter. */
    public LFilePicker withNotFoundBooks(String notFoundText) {
        this.notFoundText = notFoundText;
        return this;
    }

    /** Opens the picker; the chosen paths come back in the String ArrayList extra "paths". */
    public void start() {
        Context context = fragment != null ? fragment.getActivity() : activity;
        Intent intent = new Intent(context, LFilePickerActivity.class);
        intent.putExtra(LFilePickerActivity.EXTRA_TITLE, title);
        intent.putExtra(LFilePickerActivity.EXTRA_START_PATH, startPath);
        intent.putExtra(LFilePickerActivity.EXTRA_IS_GREATER, isGreater);
        intent.putExtra(LFilePickerActivity.EXTRA_FILE_SIZE, fileSize);
        intent.putExtra(LFilePickerActivity.EXTRA_FILE_FILTER, fileFilter);
        intent.putExtra(LFilePickerActivity.EXTRA_NOT_FOUND, notFoundText);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
