package com.example.administrator.jiaoyibao.basic.apt;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.features.company.bean.AttorneyBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/** 律师展示的适配器
 */

public class AttorneyAdapter extends BaseQuickAdapter<AttorneyBean, BaseViewHolder> {

    /**
     * The list is raw, but convert takes AttorneyBean, so any other item type fails at runtime.
     */
    public AttorneyAdapter(int layoutId , List datas) {
        super(layoutId,datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttorneyBean attorneyBean) {
        //布局资源id对应的控件进行对应属性的设置

        helper.setText(R.id.avatar_name, attorneyBean.getTrueName());
        helper.setText(R.id.avatar_category, attorneyBean.getAttorneyCategory());
        helper.setText(R.id.avatar_num, "执业证号：" + attorneyBean.getAorneyNum());
        helper.setText(R.id.avatar_presentation, attorneyBean.getAttorneyPresentation());
        helper.setText(R.id.avatar_company, attorneyBean.getAttorneyCompany());
        // The avatar value is appended to the host with no separator, so it must carry its own
        // leading slash. With no avatar a null load cancels the row's pending load and clears
        // the image, so a reused row shows no other lawyer's picture.
        if(attorneyBean.getAvatar() != null)
            Picasso.with(mContext).load( "https://android.contracts.example" + attorneyBean.getAvatar()).into((ImageView) helper.getView(R.id.iv_attorney_avatar));
        else
            Picasso.with(mContext).load((String) null).into((ImageView) helper.getView(R.id.iv_attorney_avatar));
    }
}
