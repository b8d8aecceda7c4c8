/*
 * Shows a list of picture-size choices, one check-box row per PicSize, with the checked state,
 * label and text colour taken from the data. The box is disabled, so taps land on the surrounding
 * layout, which reports the item and its position to an optional listener. The adapter itself
 * never changes the checked flags or notifies the list, so a new selection shows only after the
 * caller updates the data and refreshes.
 */
package com.garredor.article.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garredor.article.R;
import com.garredor.article.bean.PicSize;
import com.garredor.article.widget.BaseListView;

import java.util.List;

public class GenPicAdapter extends RecyclerView.Adapter {
    private Context mContext;

    private List<PicSize> mData;
    private OnItemClickListener onItemClickListener;
    public GenPicAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the list without a notify call, so the caller must trigger a redraw afterwards.
     */
    public void setData(List<PicSize> mData) {
        this.mData = mData;
    }

    public interface OnItemClickListener {
        void itemClick(PicSize data, int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new GenPicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gen_pic_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Disabling the check box stops it from toggling when tapped, so its state comes only from
        // isChecked on each bind.
        if (viewHolder instanceof GenPicViewHolder) {
            ((GenPicViewHolder) viewHolder).picSizeBtn.setEnabled(false);
            ((GenPicViewHolder) viewHolder).picSizeBtn.setChecked(mData.get(viewHolder.getAdapterPosition()).isChecked());
            // Checked rows get white text, unchecked rows the dark grey color_333333.
            if (mData.get(viewHolder.getAdapterPosition()).isChecked()) {
                ((GenPicViewHolder) viewHolder).picSizeBtn.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                ((GenPicViewHolder) viewHolder).picSizeBtn.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            }

            ((GenPicViewHolder) viewHolder).picSizeBtn.setText(mData.get(viewHolder.getAdapterPosition()).getProportion());

            ((GenPicViewHolder) viewHolder).layout.setOnClickListener(v->{
                if (onItemClickListener != null) {
                    // Item and position are read at click time, so they match the row's current
                    // position.
                    onItemClickListener.itemClick(mData.get(viewHolder.getAdapterPosition()),viewHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private class GenPicViewHolder extends BaseListView.BaseViewHolder {
        CheckBox picSizeBtn;
        View layout;

        public GenPicViewHolder(View itemView) {
            // mListener is read when the holder is built, so setListener must run before rows are
            // created; a later call does not reach holders that already exist.
            super(itemView, mListener);
            layout = itemView.findViewById(R.id.layout);
            picSizeBtn = itemView.findViewById(R.id.pic_size_btn);
        }

    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private BaseListView.OnItemTouchListener mListener;

    public void setListener(BaseListView.OnItemTouchListener listener) {
        this.mListener = listener;
    }
}
