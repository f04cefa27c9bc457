/*
 * Inflates the photo sheet, wires its album and camera buttons to the caller's listeners and its
 * cancel button to dismiss, then makes the window full width and as tall as its content. Only
 * cancel closes the window itself, so the caller's album and camera listeners must dismiss it.
 */
package com.example.administrator.jiaoyibao.basic.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.example.administrator.jiaoyibao.R;

/**
 * Bottom sheet for choosing a new avatar: album, camera, or cancel, which closes it.
 */
public class PhotoPopupWindow extends PopupWindow {

    public PhotoPopupWindow(Activity context, View.OnClickListener albumListener, View.OnClickListener cameraListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_photo, null);
        Button btnAlbum = (Button) view.findViewById(R.id.btn_photo_album);
        Button btnCamera = (Button) view.findViewById(R.id.btn_photo_camera);
        Button btnCancel = (Button) view.findViewById(R.id.btn_photo_cancel);
        btnAlbum.setOnClickListener(albumListener);
        btnCamera.setOnClickListener(cameraListener);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a background set lets a tap outside, or the
        // back key, dismiss the window. On older Android versions a PopupWindow without a
        // background ignores outside touches.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
    }
}
