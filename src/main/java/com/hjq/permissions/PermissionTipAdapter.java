/*
 * Feeds a RecyclerView with one row per PermissionTipBean, each showing an icon, a title sentence
 * and a tip. submitList replaces the whole list and redraws every row. Until a list is submitted,
 * the item count is zero.
 */
package com.hjq.permissions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class PermissionTipAdapter extends RecyclerView.Adapter<PermissionTipAdapter.ViewHolder> {
    private List<PermissionTipBean> mDatas;
    private Context context;

    public PermissionTipAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is stored by reference, so later changes to it go unnoticed until submitList is
     * called again.
     */
    public void submitList(List<PermissionTipBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_permission_tip, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding happens only for positions below getItemCount, so mDatas is non-null here.
        PermissionTipBean permissionTipBean = mDatas.get(position);
        holder.vAppIcon.setImageResource(permissionTipBean.getIcon());
        // The bean's title is placed inside a fixed Chinese sentence, between quotation marks.
        holder.vPermissionTitle.setText("美图文案将获取“" + permissionTipBean.getTitle() + "“权限");
        holder.vPermissionTip.setText(permissionTipBean.getTip());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before the first submit.
        return mDatas == null ? 0 : mDatas.size();
    }


    /**
     * Looks up the three child views once for each inflated row, and reuses them on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView vAppIcon;
        TextView vPermissionTitle;
        TextView vPermissionTip;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            vAppIcon = itemView.findViewById(R.id.vAppIcon);
            vPermissionTitle = itemView.findViewById(R.id.vPermissionTitle);
            vPermissionTip = itemView.findViewById(R.id.vPermissionTip);
        }
    }

}
