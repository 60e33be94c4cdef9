/*
 * Shows the account's step history as swipeable pages of at most seven days each. doFirstRequest
 * sends a step_range request for the current account. onResponseSuccess parses the reply's
 * data.steps map into day and step pairs, splits them into weekly pages and hands them to the
 * inner pager adapter, which draws each page as a horizontal bar chart. setTitle fills the
 * header's step total and date range once after parsing, and again whenever the user selects a
 * page.
 */
package com.evnoto.stepenergy.ui.step;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.adapter.BarChartAdapter;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.constant.key.ProfileKey;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.StepRangeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MotionRecordingActivity extends BaseActivity implements ProfileKey, View.OnClickListener {


    @BindView(R.id.image_icon)
    ImageView imageIcon;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_recording_time)
    TextView tvRecordingTime;
    @BindView(R.id.vp_motion_banner)
    ViewPager mVpMotionBanner;

    /**
     * Created in initView; the page listener and onResponseSuccess both read it, so they rely on
     * initView having run first.
     */
    MotionRecordingPagerAdapter motionRecordingPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind( this);
    }


    @Override
    public int getLayoutres() {
        return R.layout.activity_motion_recording;
    }

    @Override
    public void initOnCreateState() {
        setNeedScroll(false);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView textView = titleBar.findViewById(R.id.back);
        textView.setText(R.string.motion_recording);
    }
    @Override
    public void initView(View rootView) {

        // Loads the stored avatar into the header icon, cropped to a circle.
        getManager()
                .load(sharedPreferences.getString("avatar", ""))
                .transform(new CircleCrop())
                .into((ImageView) rootView.findViewById(R.id.image_icon));
        motionRecordingPagerAdapter = new MotionRecordingPagerAdapter();
        mVpMotionBanner.setAdapter(motionRecordingPagerAdapter);
        mVpMotionBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The adapter's outer list holds one entry per pager position, so the selected
                // position indexes straight into it.
                List<StepRangeModel.StepsDays> stepsDaysList = motionRecordingPagerAdapter.  getStepDays().get(position);
                if (stepsDaysList.isEmpty() || stepsDaysList.size() == 0) {
                    return;
                }  setTitle(stepsDaysList);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void doFirstRequest() {
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("account_id", AppModel.getAppModel().getAccountId());
        // STEP_RANGE is the request code that onResponseSuccess matches to parse this reply.
        RequestUtil.get(this, Constants.RequestId.STEP_RANGE, "step_range", hashtable);
    }


    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onPostGt3result(String string) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] bytes, Bundle bundle) {
        super.onResponseSuccess(requestCode, bytes, bundle);
        if (requestCode == Constants.RequestId.STEP_RANGE) {
            // Decodes the body with the platform default charset.
            String jsonString = new String(bytes);
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }

            try {
                // A reply without a data object is dropped, and the pager keeps whatever it showed
                // before.
                JSONObject jsonObject = new JSONObject(jsonString).optJSONObject("data");
                if (jsonObject == null) {
                    return;
                }

                //返回的step数据
                Map<String, Double> stepsMap = GsonUtils.fromJsonMap(jsonObject.getString("steps"));

                // Step counts arrive as doubles and are truncated to int by intValue; days keep
                // the map's iteration order.
                List<StepRangeModel.StepsDays> stepsDaysList = new ArrayList<>();
                for (Map.Entry<String, Double> entry : stepsMap.entrySet()) {
                    stepsDaysList.add(new StepRangeModel.StepsDays(entry.getKey(), entry.getValue().intValue()));
                }
                // Reversing first lets the pages fill from the end of the original order, so the
                // only short page is the oldest one. With ten entries e0..e9, the reversed list is
                // e9..e0, and the pages cut from it are e9..e3 and e2..e0.
                Collections.reverse(stepsDaysList);

                // split the days into pages of seven
                List<List<StepRangeModel.StepsDays>> sevenStepsList = new ArrayList<>();
                // Ceiling division: 10 days give 10/7 + 1 = 2 pages, 14 days give exactly 2, and 0
                // days give no pages.
                int maxNum = stepsDaysList.size() % 7 == 0 ? stepsDaysList.size() / 7 : stepsDaysList.size() / 7 + 1;
                for (int i = 0; i < maxNum; ++i) {
                    List<StepRangeModel.StepsDays> stepRangeModels = new ArrayList<>();
                    for (int j = i * 7; j <= (i + 1) * 7 - 1; ++j) {
                        // This bound check keeps the final short page from reading past the end of
                        // the list.
                        if (j <= stepsDaysList.size() - 1) {
                            stepRangeModels.add(stepsDaysList.get(j));
                        }
                    }
                    // Restores the original order inside each page, so e9..e3 becomes e3..e9.
                    Collections.reverse(stepRangeModels);
                    sevenStepsList.add(stepRangeModels);
                }

                // Puts the pages in chronological order, giving [e0..e2, e3..e9] in the ten-entry
                // example, so the newest week sits at the last position.
                Collections.reverse(sevenStepsList);
                // If the map was empty, sevenStepsList is empty and there is no page to title.
                if (!sevenStepsList.isEmpty()) {
                    setTitle(sevenStepsList.get(0));
                }
                motionRecordingPagerAdapter.setData(sevenStepsList);
                // Opens on the newest week. If that position differs from the current one,
                // onPageSelected fires and retitles the header for that page.
                mVpMotionBanner.setCurrentItem(sevenStepsList.size() - 1);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sums the page's steps and shows the range as the last five characters of the first and last
     * day strings. The list must be non-empty and each day at least five characters long, or get
     * or substring throws.
     */
    private void setTitle(List<StepRangeModel.StepsDays> stepsDaysList) {
        int steps = 0;
        for (int i = 0; i < stepsDaysList.size(); ++i) {
            steps += stepsDaysList.get(i).getStep();
        }
        tvStep.setText(steps + "步");
        String beginDay = stepsDaysList.get(0).getDay();
        String endDay = stepsDaysList.get(stepsDaysList.size() - 1).getDay();
        tvRecordingTime.setText(beginDay.substring(beginDay.length() - 5) + "-" + endDay.substring(endDay.length() - 5));
    }

    @Override
    public void onResponseError(int requestCode, int responseCode, String responseMsg, Bundle bundle) {
        super.onResponseError(requestCode, responseCode, responseMsg, bundle);
    }


    public class MotionRecordingPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        /**
         * Starts empty so that getCount is zero before the first reply arrives.
         */
        private List<List<StepRangeModel.StepsDays>> stepDays = new ArrayList<>();

        MotionRecordingPagerAdapter() {
        }

        public List<List<StepRangeModel.StepsDays>> getStepDays() {
            return stepDays;
        }

        /**
         * Keeps the caller's list itself, not a copy, so getStepDays returns that same list.
         */
        public void setData(List<List<StepRangeModel.StepsDays>> data) {
            stepDays = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return stepDays.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates a fresh layout holding its own bar chart list; nothing is reused
            // between pages.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.item_motion_recording_banner, container, false);
            RecyclerView recyclerView = view.findViewById(R.id.rv_seven_bar_chart);
            BarChartAdapter barChartAdapter = new BarChartAdapter(container.getContext(), R.layout.item_bar_chart);
            recyclerView.setAdapter(barChartAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(container.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // A horizontal linear layout lays the page's days out side by side as bars.
            recyclerView.setLayoutManager(linearLayoutManager);

            barChartAdapter.setNewData(stepDays.get(position));

            // The inflated view is both the page and its key object, which is what the identity
            // check in isViewFromObject expects.
            container.addView(view);
            return view;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes the pager destroy and rebuild every page after
            // notifyDataSetChanged, so the lists from setData actually appear.
            return POSITION_NONE;
        }
    }

    @Override
    public String getPosId() {
        return "YOUR_POS_ID";
    }

    @Override
    public String getTopOnId1() {
        return "YOUR_TOPON_PLACEMENT_ID";
    }

    @Override
    public String getPosName() {
        return "home_ads";
    }
}
