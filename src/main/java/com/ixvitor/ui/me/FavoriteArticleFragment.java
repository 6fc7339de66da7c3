/*
 * Lists the user's favorite articles. The base list fragment sends the article collection request
 * from initProtocol, getData takes its rows, and FavoriteArticleAdapter draws them with the
 * item_favorite_article layout. When the list is empty, a button offers a way out.
 */
package com.ixvitor.ui.me;

import alsj.com.EhomeCompany.R;

import android.view.View;

import com.ixvitor.base.BaseListFragment;
import com.ixvitor.bean.BbsArticleData;
import com.ixvitor.event.LoginFromEvent;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.collection.article.ListCollectionProtocol;
import com.ixvitor.ui.me.adapter.FavoriteArticleAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 文章
 */
public class FavoriteArticleFragment extends BaseListFragment<BbsArticleData> {

    @Override
    protected void init() {
        setEmptyImage(R.mipmap.image_null_favorite);
        setEmptyText(R.string.null_fav_article);
        // The button closes this screen, then posts LoginFromEvent with code 10003 on the default
        // EventBus for a subscriber to handle.
        setEmptyButton(R.string.null_go_faxian, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                EventBus.getDefault().post(new LoginFromEvent(10003));
            }
        });
    }

    @Override
    public List getData(BbsArticleData obj) {
        return obj.getList();
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        return new FavoriteArticleAdapter(R.layout.item_favorite_article);
    }

    @Override
    public HashMap<String, String> getParams() {
        return null;
    }

    @Override
    public OKHttpRequest<BbsArticleData> initProtocol() {
        return new ListCollectionProtocol(protocolCallback);
    }

}
