/*
 * Fills each collected-question row from a TiMuBean through BaseCommonAdapter's convert hook. The
 * title line shows a type in parentheses before the question text, and the content line is always
 * hidden.
 */
package com.jalromex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalromex.bean.TiMuBean;
import com.sc.child.R;

import java.util.List;

public class CollectionTimuAdapter extends BaseCommonAdapter<TiMuBean> {
    public CollectionTimuAdapter(Context context, List<TiMuBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, TiMuBean item, int position) {
        TextView tv_title=helper.getView(R.id.tv_title);
        TextView tv_content=helper.getView(R.id.tv_content);
        // mt_title is used only when it is longer than one character. A null, empty or
        // one-character title falls back to zt_tk_type and zt_content, for example "(2) " followed
        // by the content.
        if (item.getMt_title()!=null && item.getMt_title().length()>1){
            tv_title.setText("("+item.getMt_tk_type()+") "+item.getMt_title());
        }else{
            tv_title.setText("("+item.getZt_tk_type()+") "+item.getZt_content());
        }
        tv_content.setVisibility(View.GONE);
    }
}
