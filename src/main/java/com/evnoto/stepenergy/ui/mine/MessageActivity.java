/*
 * Shows the account's messages three per page with load-more paging, and marks all messages read
 * when the screen opens. initView builds the adapter, requests page 1 and posts
 * mark_all_message_read. Replies under Constants.RequestId.get_messages fill or extend the list
 * and advance pageIndex. The load-more listener is registered only after the first non-empty page,
 * and each later load calls getMessage with the advanced page. Tapping a plain message that has a
 * link opens it in WebActivity.
 */
package com.evnoto.stepenergy.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.adapter.AdListener;
import com.evnoto.stepenergy.adapter.MessageADAdapter;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.constant.key.ProfileKey;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.MessageModel;
import com.evnoto.stepenergy.ui.main.WebActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MessageActivity extends BaseActivity implements ProfileKey {

    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    MessageADAdapter messageAdapter;
    /**
     * Next page to request. It starts at 1 and is incremented after every parsed get_messages
     * reply, including an empty one.
     */
    private int pageIndex = 1;
    private List<TTNativeExpressAd> mData;

    @Override
    public String getTopOnId1() {
        return "b5f257557c92be";
    }

    @Override
    public String getTTAdId() {
        return "938959062";
    }

    @Override
    public String getPosId() {
        return "";
    }

    @Override
    public String getPosName() {
        return "";
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_message;
    }

    @Override
    public void initOnCreateState() {
        setNeedScroll(false);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        ((TextView) titleBar.findViewById(R.id.title)).setText(R.string.message_title);

    }

    @Override
    public void initView(View view) {

        initAdapter();
        getMessage();
        redAllMessage();
    }
    private void initAdapter() {
        mData = new ArrayList<>();
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageADAdapter(this, new AdListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLoaded() {

            }
        } ,mData);
        rvMessage.setAdapter(messageAdapter);
        // Items are cast to MessagesBean, so every adapter entry must be one. Only adType 0 with
        // is_link 1 and a non-empty link_url opens WebActivity, and other taps do nothing.
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            MessageModel.DataBean.MessagesBean messages = (MessageModel.DataBean.MessagesBean) adapter.getData().get(position);
            if (messages.getAdType() == 0) {
                if (messages.getIs_link() == 1) {
                    if (!TextUtils.isEmpty(messages.getLink_url())) {
                        // String concatenation turns a null title into the text "null" rather than
                        // passing null.
                        startActivity(new Intent(this, WebActivity.class).putExtra("url", messages.getLink_url()).putExtra("title", "" + messages.getTitle()));
                    }
                }
            }
        });
    }

    private void setLoadMoreListener() {
        // Passing rvMessage ties load-more detection to that list's scrolling. This is called only
        // from the page-1 branch of onResponseSuccess.
        messageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                getMessage();
            }
        }, rvMessage);
    }


    private void getMessage() {
        Hashtable<String, Object> parameters = new Hashtable<>();
        parameters.put("account_id", AppModel.getAppModel().getAccountId());
        parameters.put("page_number", pageIndex);
        // With page size 3, a short page does not end paging by itself. Only an empty page, an
        // empty body or a parse failure calls loadMoreEnd.
        parameters.put("page_size", 3);
        RequestUtil.get(this, Constants.RequestId.get_messages, "get_messages", parameters);
    }

    private void redAllMessage() {
        Hashtable<String, Object> parameters = new Hashtable<>();
        parameters.put("account_id", AppModel.getAppModel().getAccountId());
        RequestUtil.postParams(this, Constants.RequestId.MARK_ALL_MESSAGE_READ, "mark_all_message_read", parameters);
    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void onPostGt3result(String result) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds rvMessage to its view once super.onCreate has returned.
        ButterKnife.bind(this);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] bytes, Bundle extras) {
        super.onResponseSuccess(requestCode, bytes, extras);
        if (requestCode == Constants.RequestId.get_messages) {
            String body = new String(bytes);
            // An empty body ends paging without advancing pageIndex.
            if (TextUtils.isEmpty(body)) {
                messageAdapter.loadMoreEnd();
                return;
            }
            try {
                MessageModel body_json = GsonUtils.fromJson(body, MessageModel.class);
                // Any exception from parsing or from reading a missing data block is caught below
                // and ends paging.
                List<MessageModel.DataBean.MessagesBean> messages = body_json.getData().getMessages();
                if (messages.size() == 0) {
                    messageAdapter.loadMoreEnd();
                } else {
                    if (rvMessage != null) {
                        messageAdapter.loadMoreComplete();
                    }
                    // Example: the first reply carries 3 messages while pageIndex is 1, so they
                    // replace the data and the listener is registered. pageIndex then becomes 2,
                    // and the next load-more requests page 2, whose messages are appended.
                    if (pageIndex == 1) {
                        messageAdapter.setNewData(messages);
                        setLoadMoreListener();
                    }else {
                        messageAdapter.addData(messages);
                    }
                }
                pageIndex++;
            } catch (Exception e) {

                // A parse failure ends paging, and pageIndex is not advanced.
                messageAdapter.loadMoreEnd();
            }
        }
    }
    @Override
    public void onResponseError(int requestCode, int errorCode, String errorBody, Bundle errorHeaders) {
        super.onResponseError(requestCode, errorCode, errorBody, errorHeaders);
        if (requestCode == Constants.RequestId.get_messages) {
            // pageIndex is not advanced here, so the next load requests the same page again.
            messageAdapter.loadMoreFail();
        }
    }
}
