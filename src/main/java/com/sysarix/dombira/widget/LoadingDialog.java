/*
 * Builds and at once shows a separate AlertDialog holding the R.layout.loading view, sized to 80%
 * of the screen width at 0.8 alpha. Touches outside that dialog do not close it, and cancel closes
 * both this dialog and the inner one.
 */
package com.sysarix.dombira.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sysarix.dombira.R;

/**  
 *   
 *  Loading 进度条 
 */

public class LoadingDialog extends AlertDialog
{
    AlertDialog dialog;

    public LoadingDialog(Context context)
    {
        super(context);
        dialog = new AlertDialog.Builder(context).create();

        // 添加设置：提示对话框显示时，点击提示框之外的区域不关闭提示框
        dialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = dialog.getLayoutInflater();
        View loadView = inflater.inflate(R.layout.loading, null);
        dialog.setView(loadView);
        dialog.show();

        // 窗口半透明，宽度为屏幕的80%
        Window window = dialog.getWindow();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.8f;
        // For example, a 1080-pixel-wide screen gives 864 pixels; the int cast truncates any
        // fraction.
        lp.width = (int) (screenWidth * 0.8);
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * 关闭事件
     * 
     */
    @Override
    public void cancel()
    {
        super.cancel();
        // The inner dialog is cancelled only while it is still showing, so repeated cancel calls
        // leave it alone.
        if (dialog != null && dialog.isShowing())
        {
            dialog.cancel();
        }
    }
}
