/*
 * Shows an answer-result icon for each TiMuBean. The item's state string is parsed as an integer,
 * and the values 0, 1 and 2 select the check, wrong and no-answer drawables.
 */
package com.jalromex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.jalromex.bean.TiMuBean;
import com.sc.child.R;

import java.util.List;

public class ResultAdapter extends BaseCommonAdapter<TiMuBean>{
    private LayoutInflater mInflater;
    public ResultAdapter(Context context, List<TiMuBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        mInflater=LayoutInflater.from(context);
    }

    @Override
    public void convert(ViewHolder helper, TiMuBean item, int position) {
        ImageView iv=helper.getView(R.id.iv);

        // A null or non-numeric state makes Integer.parseInt throw NumberFormatException. A number
        // outside 0 to 2 leaves the image unchanged.
        switch (Integer.parseInt(item.getState())){
            case 0: //答对
                iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.answer_check));
                break;
            case 1: //答错
                iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.answer_wrong));

                break;
            case 2: //没填写答案
                iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.answer_no));

                break;
        }
    }
}
