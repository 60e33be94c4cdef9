/*
 * Shows a first-launch guide: two full-screen images in a ViewPager, a next button that advances
 * the page, and a join button on the last page that opens LoginActivity after a short delay.
 * onCreate first reads the stored is_agreement value. When it is non-zero the guide is skipped:
 * the splash is started and the activity finishes before any views are bound. Otherwise
 * ButterKnife binds the views, and initView wires the two buttons and the pager. ImageAdapter
 * builds every page view once, up front, and reuses those views as the pager adds and removes
 * pages.
 */
package com.evnoto.stepenergy.ui.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.app.utils.SplashManagerUtil;

import java.util.ArrayList;
import java.util.List;

public class FirstWelcomeActivity extends BaseActivity {


    @BindView(R.id.tv_join)
    TextView btn1;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tvNext)
    TextView tvNext;


    /**
     * Guide image resources; the last index, here 1, decides which page shows the join button.
     */
    final int[] imgs = new int[]{R.mipmap.ic_launch_new_one, R.mipmap.ic_launch_new_two};

    /**
     * Message 1 starts LoginActivity and finishes the guide; any other what value is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                FirstWelcomeActivity.this.startActivity(new Intent(FirstWelcomeActivity.this, LoginActivity.class));
                FirstWelcomeActivity.this.finish();

            }
        }
    };

    @Override
    public String getPosId() {
        return "";
    }

    @Override
    public String getPosName() {
        return "";
    }

    @Override
    public void initOnCreateState() {

    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void initView(View rootView) {

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Login();
            }
        });

        firstLaunch();

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances one page; onPageSelected hides this button on the last page.
                viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
            }
        });

    }

    public void Login() {
        // Posts message 1 with a 100 ms delay, and mHandler then opens login and finishes.
        mHandler.sendEmptyMessageDelayed(1, 100);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 首次启动
     */
    private void firstLaunch() {
        ImageAdapter imageAdapter = new ImageAdapter(this, imgs);
        // The listener reacts only to page changes, so button visibility on the first page comes
        // from the layout until the user moves to another page.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With two images, position 1 shows join and hides next, and position 0 does the
                // reverse.
                if (position == imgs.length - 1) {
                    btn1.setVisibility(View.VISIBLE);
                    tvNext.setVisibility(View.GONE);

                } else {
                    tvNext.setVisibility(View.VISIBLE);
                    btn1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setAdapter(imageAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guide is for a first launch; once the agreement is accepted the app starts through
        // the splash, which opens the main screen when logged in, else login.
        if (SharedPreferencesHelper.getInstance().init(this).getIntValue("is_agreement") != 0) {
            SplashManagerUtil.startSplashActivityNeedGoHome(this, false);
            finish();
            return;
        }
        // Binding happens only when the guide is actually going to be shown.
        ButterKnife.bind(this);


    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_first_welcome;
    }

    @Override
    public void onPostGt3result(String gt3String) {
    }


    /**
     * Pager adapter over a fixed list of ImageViews, one per resource id, all created when the
     * adapter is constructed.
     */
    public static class ImageAdapter extends PagerAdapter {
        List<ImageView> imageViews;

        /**
         * Needs the context field already set, which the constructor does before calling it; each
         * call replaces the whole list.
         */
        public void init(int[] imgs) {
            imageViews = new ArrayList<>();
            for (int i = 0; i < imgs.length; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                imageView.setImageResource(imgs[i]);
                imageViews.add(imageView);
            }
        }

        Context context;

        public ImageAdapter(Context context, int[] imgs) {
            this.context = context;
            init(imgs);
        }

        @Override
        public int getCount() {
            // The count equals the number of resource ids given at construction, two for the
            // guide.
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are keyed by the view itself, because instantiateItem returns the same view it
            // adds.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same prebuilt view that instantiateItem added, so pages are reused
            // rather than recreated.
            container.removeView(imageViews.get(position));//删除页卡
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

    }
}
