/*
 * Turns permission names into a full-screen dialog that lists one tip per name.
 * buildPermissionTips maps each name to a bean, drops the nulls, and shows the dialog only if some
 * beans remain. The dialog, its RecyclerView and its adapter are built on the first showDialog and
 * reused afterwards. dismissDialog hides the dialog but keeps it for reuse.
 */
package com.hjq.permissions;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PermissionTipHelper {
    private PermissionTipAdapter mPermissionTipAdapter;
    private RecyclerView vPermissionTip;
    private Context context;
    private Dialog mDialog;

    public PermissionTipHelper(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list returns at once. With three names where one maps to null, the dialog
     * lists two rows.
     */
    public void buildPermissionTips(ArrayList<String> permissions) {
        if (permissions == null || permissions.isEmpty()) {
            return;
        }
        List<PermissionTipBean> tips = new ArrayList<>();
        for (int i = 0; i < permissions.size(); i++) {
            // The full list is passed along with the single name being looked up.
            PermissionTipBean tip = Permission.getPermissionTextName(permissions, permissions.get(i));
            if (tip != null) {
                tips.add(tip);
            }
        }

        if (tips.size() > 0) {
            // showDialog must run first, because it is what creates mPermissionTipAdapter; on the
            // first call, submitList would otherwise hit a null adapter.
            showDialog();
            mPermissionTipAdapter.submitList(tips);
        }

    }

    public void showDialog() {
        // The dialog is built only once, so later calls just show the existing one.
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.PermissionDialog);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // Removing the decor padding and setting MATCH_PARENT width and height through
                // setAttributes lets the dialog fill the screen.
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lp);
            }
            // The view is inflated without a parent, so its size comes from the params passed to
            // addContentView.
            View v = LayoutInflater.from(context).inflate(R.layout.permission_fragment_permission_tips, null, false);

            mPermissionTipAdapter = new PermissionTipAdapter(context);
            vPermissionTip = v.findViewById(R.id.vPermissionTip);
            vPermissionTip.setLayoutManager(new LinearLayoutManager(context));
            vPermissionTip.setAdapter(mPermissionTipAdapter);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mDialog.addContentView(v, params);
        }
        // The isShowing check stops show from being called again on a dialog that is already
        // visible.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }

    }

    public void dismissDialog() {
        if (mDialog != null) {
            // Any Exception thrown by dismiss is caught here and does not reach the caller.
            try {
                mDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

}
