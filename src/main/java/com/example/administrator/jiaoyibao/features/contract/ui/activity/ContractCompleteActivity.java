/*
 * Lets the user drag one image around inside its parent layout with a finger. onCreate finds the
 * image and its parent and registers the activity as the image's touch listener. onTouch then
 * keeps the last raw touch point in lastX/lastY, moves the image by each move's delta, and clamps
 * it inside bounds that are captured on the first touch.
 */
package com.example.administrator.jiaoyibao.features.contract.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.administrator.jiaoyibao.R;

public class ContractCompleteActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Raw screen coordinates of the previous event; raw values are used because coordinates
     * relative to the image would shift as the image itself moves.
     */
    private int lastX, lastY; //记录移动的最后的位置
    /**
     * These stay 0 until the first ACTION_DOWN, so 0 serves as the "not yet read" marker.
     */
    private int maxRight, maxBottom; // 控件可以移动到最右边和最下边
    private ImageView iv_main;
    private RelativeLayout parentView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_complete);
        iv_main = (ImageView) findViewById(R.id.iv_test_complete);
        parentView = (RelativeLayout) iv_main.getParent();
        iv_main.setOnTouchListener(this);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 第一次进行初始化；这步之所以放在这里，是因为onCreate方法里面控件的宽高还未初始化，所以为0
                if (maxRight == 0) {
                    maxRight = parentView.getRight();
                    maxBottom = parentView.getBottom();
                }
                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                int dx = x - lastX;
                int dy = y - lastY;
                int left = iv_main.getLeft() + dx;
                int top = iv_main.getTop() + dy;
                int right = iv_main.getRight() + dx;
                int bottom = iv_main.getBottom() + dy;
                // 判断是否超出边界，如果超出了，就将坐标移回边界
                if (left < 0) {
                    right += -left;
                    left = 0;
                }
                if (top < 0) {
                    bottom += -top;
                    top = 0;
                }
                if (right > maxRight) {
                    left -= right - maxRight;
                    right = maxRight;
                }
                if (bottom > maxBottom) {
                    top -= bottom - maxBottom;
                    bottom = maxBottom;
                }
                iv_main.layout(left, top, right, bottom);
                // Storing the point after every move makes each delta incremental, so the image
                // follows the finger without accumulating drift.
                lastX = x;
                lastY = y;
                break;
            default:
                break;
        }
        // Returning true consumes ACTION_DOWN, which is what keeps the later MOVE events of the
        // gesture coming to this listener.
        return true;
    }
}
