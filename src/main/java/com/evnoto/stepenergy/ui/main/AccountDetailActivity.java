/*
 * Shows an account's money history as two switchable lists, incomes and withdrawal records, in one
 * RecyclerView. initView sends both requests (codes 1 and 3) with the same paging parameters.
 * onJsonSuccess flattens each response's grouped arrays into Data or Recorder rows and replaces
 * the matching adapter's contents. Each row records whether it is the first of its group.
 * dateHeaderDecoration reads that flag from whichever adapter is attached: first rows get a tall
 * top gap holding a badge and date, other rows get a thin separator. The title bar's radio group
 * picks the adapter, and initTitleBar posts the initial pick so a list is shown without a tap.
 */
package com.evnoto.stepenergy.ui.main;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.adapter.MyAdapter;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.providers.LogProvider;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.bean.Data;
import com.evnoto.stepenergy.model.bean.Recorder;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountDetailActivity extends BaseActivity {

    /**
     * Income rows: title, subtitle and time as text, and the amount formatted through shouru_yuan
     * in green.
     */
    MyAdapter<Data> adapter = new MyAdapter<Data>() {
        @Override
        public void bindBean(ViewHodler hodler, Data data) {
            String income_title = data.income_title;
            String income_sub_title = data.income_sub_title;
            hodler.setText(R.id.text_stepcount,income_title)
                    .setText(R.id.text_readlStep,income_sub_title)
                    .setText(R.id.text_time,data.created_at)
                    .setText_and_color(R.id.text_m,
                            getString(R.string.shouru_yuan,data.money),
                            ContextCompat.getColor(getApplicationContext(),R.color.color_2dc493));
        }

        @Override
        public int getItemViewLayoutId(Data data) {
            return R.layout.item_mypacket_shouru;
        }

        @Override
        public boolean isItemSame(Data data, Data newData) {
            return false;
        }

        @Override
        public boolean isContentSame(Data data, Data newData) {
            return false;
        }
    };

    /**
     * Withdrawal rows reuse the income layout: the amount goes into both the title string and the
     * red amount string, and the subtitle shows the stored "nickname" preference, or an empty
     * string when it is unset.
     */
    private MyAdapter<Recorder> recorderAdapter = new MyAdapter<Recorder>() {
        @Override
        public void bindBean(ViewHodler hodler, Recorder bean) {
            hodler.setText(R.id.text_stepcount,
                    getString(R.string.yue_tixian_yuan,bean.money))
                    .setText(R.id.text_readlStep,
                            getString(R.string.daozhang_zhanghu, sharedPreferences.getString("nickname","")))
                    .setText(R.id.text_time,bean.created_at)
                    .setText_and_color(R.id.text_m,
                            getString(R.string.tixian_yuan,bean.money),
                            ContextCompat.getColor(getApplicationContext(),R.color.color_ff6060));

        }

        @Override
        public int getItemViewLayoutId(Recorder bean) {
            return R.layout.item_mypacket_shouru;
        }

        @Override
        public boolean isItemSame(Recorder bean, Recorder newData) {
            return false;
        }

        @Override
        public boolean isContentSame(Recorder bean, Recorder newData) {
            return false;
        }
    };

    /**
     * Both requests land here. Nothing changes unless the response has a "data" object holding a
     * "pagination" object, which every parsed item receives.
     */
    @Override
    public void onJsonSuccess(JSONObject response, int requestCode, Bundle Extras) {
        super.onJsonSuccess(response, requestCode, Extras);
        JSONObject jsonObject = response.optJSONObject("data");
        if (jsonObject == null ){
            return;
        }
        JSONObject pagination = jsonObject.optJSONObject("pagination");
        if (pagination == null) {
            return;
        }
        // Only codes 1 and 3 are handled; any other request code leaves both lists as they were.
        switch (requestCode){
            case 1:
                JSONObject incomes = jsonObject.optJSONObject("incomes");
                if (incomes == null){
                    return;
                }
                // Each key of "incomes" names a group whose array becomes consecutive rows, in the
                // order keys() returns them.
                Iterator<String> it = incomes.keys();
                List<Data> dataList = new ArrayList<>();
                while (it.hasNext()){
                    String next = it.next();
                    // Null entries are skipped, and optJSONArray also yields null for non-array
                    // values, so those groups are skipped too.
                    if (incomes.isNull(next)){
                        continue;
                    }
                    JSONArray jsonArray = incomes.optJSONArray(next);
                    if (jsonArray == null){
                        continue;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObj = jsonArray.optJSONObject(i);
                        if (itemObj == null){
                            continue;
                        }
                        // i == 0 marks the first item of each group for the header decoration. For
                        // example, {"a":[x,y],"b":[z]} gives rows x (first), y, z (first).
                        dataList.add(new Data(itemObj, pagination, next, i ==0));
                    }
                }
                // The list is replaced rather than appended to, and a full refresh is needed
                // because the decoration's offsets depend on every row's flag.
                adapter.getData().clear();
                adapter.getData().addAll(dataList);
                adapter.notifyDataSetChanged();
                break;
            case 3:
                // Same flattening as the income case, without the isNull check; optJSONArray still
                // returns null for a null entry, so such keys are skipped.
                JSONObject withdraw_records = jsonObject.optJSONObject("withdraw_records");
                if (withdraw_records == null){
                    return;
                }
                List<Recorder> recorderList = new ArrayList<>();
                Iterator<String> it2 = withdraw_records.keys();
                while (it2.hasNext()){
                    String next = it2.next();
                    JSONArray jsonArray = withdraw_records.optJSONArray(next);
                    if (jsonArray == null){
                        continue;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObj = jsonArray.optJSONObject(i);
                        if (itemObj == null){
                            continue;
                        }
                        LogProvider.print(next,itemObj);
                        recorderList.add(new Recorder(itemObj, pagination, next, i ==0));
                    }
                }
                recorderAdapter.getData().clear();
                recorderAdapter.getData().addAll(recorderList);
                recorderAdapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void onPostGt3result(String s) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void doFirstRequest() {

    }

    private RecyclerView recyclerView;

    @Override
    public void initView(View frame) {

        // The frame must wrap its content. It is assumed to sit directly inside a ScrollView and
        // to have a PaintDrawable background; either cast fails otherwise.
        ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;//设置当前控件布局的高度

        ScrollView parent2 = (ScrollView) frame.getParent();
        parent2.setBackgroundColor(
                ContextCompat.getColor(this,R.color.color_f1f1f1));

        ((PaintDrawable)frame.getBackground()).getPaint().setColor(
                ContextCompat.getColor(this,R.color.color_f1f1f1));

        // The money incomes (request code 1) and the withdrawal records (request code 3), page 1
        // with 50 rows each.
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("account_id", AppModel.getAppModel().getAccountId());
        hashtable.put("page_number", 1);//请求页数
        hashtable.put("page_size", 50);
        RequestUtil.getNoEnergy(this,1,"get_incomes",hashtable);
        RequestUtil.get(this,3,"get_withdraw_records",hashtable);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The decoration is added here once. The adapter itself is attached later, by the radio
        // listener.
        recyclerView.addItemDecoration(dateHeaderDecoration);


    }

    /**
     * Draws white row backgrounds, thin gray separators, and date headers for first-of-group rows.
     * The Rects and Paints are reused across frames.
     */
    private RecyclerView.ItemDecoration dateHeaderDecoration = new RecyclerView.ItemDecoration() {

        private Paint paint =new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        private Rect rect = new Rect();
        private Rect path = new Rect();
        private Paint tPaint = new Paint(paint);

        {
            paint.setColor(Color.parseColor("#ECEEEF"));
            tPaint.setColor(Color.parseColor("#030303"));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    tPaint.setTextSize(
                            getResources().getDimensionPixelSize(R.dimen.textsize_13sp)
                    );
                }
            });
        }

        // Rows get 20dp side margins and no bottom margin. The top is 40dp when the row starts a
        // group and 0 otherwise, read from whichever adapter is attached. For example, rows x, y,
        // z above get tops of 40dp, 0 and 40dp.
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.dp_20);
            int dimensionPixelOffset1 = getResources().getDimensionPixelOffset(R.dimen.dp_40);
            outRect.left= dimensionPixelOffset;
            outRect.right= dimensionPixelOffset;
            outRect.bottom=0;
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            if (parent.getAdapter()==adapter){
                outRect.top=adapter.getData().get(childAdapterPosition).isFirstDay ?dimensionPixelOffset1:0;
            }else
                outRect.top=recorderAdapter.getData().get(childAdapterPosition).isFirstDay ?dimensionPixelOffset1:0;

        }

        // Fills each child's decorated bounds, offsets included, with white. The paint's gray is
        // saved and restored because onDrawOver uses it for separators.
        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            for (int i = 0; i < parent.getChildCount(); i++) {
                View childAt = parent.getChildAt(i);
                int childAdapterPosition = parent.getChildAdapterPosition(childAt);
                rect.setEmpty();
                parent.getLayoutManager().getDecoratedBoundsWithMargins(childAt,rect);
                int color = paint.getColor();
                paint.setColor(Color.WHITE);
                c.drawRect(rect,paint);
                paint.setColor(color);
            }
        }

        // Draws over the rows: a separator at the top of ordinary rows, and a badge with the
        // item's ymd text in the 40dp gap of first rows.
        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.dp_20);
            path.setEmpty();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View childAt = parent.getChildAt(i);
                int childAdapterPosition = parent.getChildAdapterPosition(childAt);
                rect.setEmpty();
                parent.getLayoutManager().getDecoratedBoundsWithMargins(childAt,rect);
                // The separator starts as a zero-height line at the top of the decorated bounds,
                // begins at the child's own left edge, and is grown by dp1/2 each way. With dp1 at
                // 3 px, 3/2 is 1, so it is 2 px tall.
                path.set(rect.left,rect.top,rect.right,rect.top);
                path.left = childAt.getLeft();
                path.inset(0,-getResources().getDimensionPixelOffset(R.dimen.dp1)/2);
                if (parent.getAdapter()==adapter){
                    Data data = adapter.getData().get(childAdapterPosition);
                    if (!data.isFirstDay){
                        c.drawRect(path,paint);
                    }else {
                        // mutate() keeps setBounds from changing the shared drawable. The badge is
                        // centered in the top decoration, spans x 0 to 150dp, and is 26dp tall.
                        Drawable mutate = ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_radius).mutate();
                        rect.bottom = rect.top + parent.getLayoutManager().getTopDecorationHeight(childAt);
                        int centerY = rect.centerY();
                        mutate.setBounds(0,centerY-getResources().getDimensionPixelOffset(R.dimen.dp_13),getResources().getDimensionPixelOffset(R.dimen.dp_150),
                                getResources().getDimensionPixelOffset(R.dimen.dp_13)+centerY);
                        mutate.draw(c);
                        String s = String.valueOf(data.ymd);
                        rect.setEmpty();
                        // The text baseline sits half the measured text height below the header's
                        // center, so the date is roughly centered vertically at x = 20dp.
                        tPaint.getTextBounds(s,0,s.length(),rect);
                        c.drawText(s,dimensionPixelOffset,centerY + rect.height()*0.5f,tPaint);
                    }
                }else {
                    // Same drawing as above, for withdrawal rows.
                    Recorder bean = recorderAdapter.getData().get(childAdapterPosition);
                    if (!bean.isFirstDay){
                        c.drawRect(path,paint);
                    }else {
                        Drawable mutate = ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_radius).mutate();
                        rect.bottom = rect.top + parent.getLayoutManager().getTopDecorationHeight(childAt);
                        int centerY = rect.centerY();
                        mutate.setBounds(0,centerY-getResources().getDimensionPixelOffset(R.dimen.dp_13),getResources().getDimensionPixelOffset(R.dimen.dp_150),
                                getResources().getDimensionPixelOffset(R.dimen.dp_13)+centerY);
                        mutate.draw(c);
                        String s = String.valueOf(bean.ymd);
                        rect.setEmpty();
                        tPaint.getTextBounds(s,0,s.length(),rect);
                        c.drawText(s,dimensionPixelOffset,centerY + rect.height()*0.5f,tPaint);
                    }
                }
            }
        }
    };

    @Override
    public String getPosName() {
        return "wallet";
    }

    @Override
    public String getPosId() {
        return "YOUR_POS_ID";
    }

    /**
     * Swapping adapters also switches which list getItemOffsets and onDrawOver read the isFirstDay
     * flags from.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.radio_shouru:
                    recyclerView.setAdapter(adapter);
                    break;
                case R.id.radio_tixian:
                    recyclerView.setAdapter(recorderAdapter);
                    break;
            }
        }
    };


    /**
     * Black title bar with the back label and its left icon tinted white; mutate() keeps the tint
     * off the shared drawable.
     */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setCardBackgroundColor(0xff000000);
        TextView back = titleBar.findViewById(R.id.back);
        back.setTextColor(0xffffffff);
        back.setText(R.string.zhanghu_mingxi);
        Drawable mutate = back.getCompoundDrawables()[0].mutate();
        DrawableCompat.setTint(mutate,0xffffffff);
        back.setCompoundDrawables(mutate,null,null,null);
       // The radio group is inflated against titleBar for its layout params but added by hand,
       // since attach is false.
       RadioGroup radioGroup = (RadioGroup) getLayoutInflater().inflate(R.layout.title_inflate_zhanghumx,titleBar,false);
        radioGroup.setOnCheckedChangeListener(listener);
        titleBar.addView(radioGroup);
        // The initial selection is applied by calling the listener through the handler. That call
        // attaches an adapter to recyclerView, which initView assigns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCheckedChanged(radioGroup,radioGroup.getCheckedRadioButtonId());
            }
        });
    }

    @Override
    public void initOnCreateState() {

    }


    /**
     * Lets content draw behind a translucent status bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    }

    @Override
    public int getLayoutres() {
        return R.layout.zhanghu;
    }
}
