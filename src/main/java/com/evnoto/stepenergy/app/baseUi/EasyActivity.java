/*
 * Base activity that builds a common screen skeleton and coordinates loading, first requests and
 * keyboard handling for subclasses. onCreate builds a vertical root, optionally inside a
 * ScrollView, that holds a title bar and a frame filled from getLayoutres(); it then binds views
 * and calls initView. A transparent drawable on the root reports bound changes through the
 * main-thread handler. Through that path, onBoundsChange shows the loading dialog once the screen
 * first gets a size, if booleanHashMap still holds a true entry. doFirstRequest runs at creation
 * and again on each later resume, while initDataFromAsnycThread runs once on a shared background
 * looper.
 */
package com.evnoto.stepenergy.app.baseUi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.http.BaseImp;
import com.evnoto.stepenergy.app.http.MyHandler;
import com.evnoto.stepenergy.app.utils.HandlerUtil;
import com.evnoto.stepenergy.app.utils.LogUtil;
import com.evnoto.stepenergy.app.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class EasyActivity extends FragmentActivity implements BaseImp {

    /**
     * Static, so one background looper is shared by every EasyActivity; tasks are posted with the
     * activity as token so onDestroy removes only its own.
     */
    public static final Handler asyncHandler = new MyHandler(HandlerUtil.createAsyncLooper("ActivityAsyncThread"));
    public SharedPreferences sharedPreferences;
    public Resources resources;
    public CardView titleBar;
    /**
     * True only between onResume and onPause; show drops toasts outside that window.
     */
    boolean canShow;
    public Dialog loading_dialog;
    private LinearLayout myRoot;
    public View networlErrorView;

    /**
     * rect is the bounds before the change and rect2 the new ones. An empty old rect marks the
     * first sizing: for example (0,0,0,0) to (0,0,1080,1920) calls onViewVisable.
     */
    @Override
    public void onBoundsChange(Rect rect, Rect rect2) {
        if (rect.isEmpty()) {
            onViewVisable();
        }
    }

    private final Runnable destoryGlide = new Runnable() {
        @Override
        public void run() {
            LogUtil.log("glide    destory  -->  ", isFinishing(), isDestroyed(), hasWindowFocus(), EasyActivity.this.getClass().getName());
        }
    };

    /**
     * Collects added BaseFragment instances depth first, each parent before its children:
     * top-level A with child B, plus top-level C, gives [A, B, C]. A fragment that is not a
     * BaseFragment is skipped together with its children.
     */
    public final List<BaseFragment> getFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        ArrayList<BaseFragment> fragments2 = new ArrayList<BaseFragment>();
        if (fragments == null || fragments.isEmpty()) {
            return fragments2;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                if (fragment instanceof BaseFragment) {
                    if (fragment.isAdded()) {
                        BaseFragment fg = (BaseFragment) fragment;
                        fragments2.add(fg);
                        getFragments(fg, fragments2);
                    }
                }
            }
        }
        return fragments2;
    }

    /**
     * Recursive helper that appends fg's added BaseFragment children, and their descendants, to
     * fragments2 in the same order.
     */
    public final void getFragments(BaseFragment fg, ArrayList<BaseFragment> fragments2) {
        List<Fragment> fragments = fg.getChildFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty()) return;
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                if (fragment instanceof BaseFragment) {
                    if (fragment.isAdded()) {
                        BaseFragment fg2 = (BaseFragment) fragment;
                        fragments2.add(fg2);
                        getFragments(fg2, fragments2);
                    }
                }
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On gaining focus the cursor moves to the end of a focused EditText. The keyboard is then
        // hidden whenever any view holds focus, on gain or loss.
        if (hasFocus && getCurrentFocus() != null) {
            if (getCurrentFocus() instanceof EditText) {
                EditText editText = (EditText) getCurrentFocus();
                editText.setSelection(editText.length());
            }
        }
        if (getCurrentFocus() != null) {
            InputMethodManager methodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            methodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken()
                    , 0);
        }


    }


    /**
     * Shows the dialog only while some key in booleanHashMap is still true, so a loading flag set
     * before the screen had a size still gets its dialog.
     */
    public void onViewVisable() {
        if (booleanHashMap.containsValue(true)) {
            if (loading_dialog != null) {
                loading_dialog.show();
            }
        }
    }

    @Override
    public void onTitleBarClick(int id) {
        // Title bar clicks for back and right_icon1 arrive here; only back is acted on unless a
        // subclass overrides this.
        if (id == R.id.back) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the window goes away.
        if (getCurrentFocus() != null) {
            InputMethodManager methodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            methodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken()
                    , 0);
        }
        super.finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // attachBaseContext runs before onCreate, so the preferences are ready even for code that
        // runs before super.onCreate.
        sharedPreferences = newBase.getSharedPreferences("unionpayConfig", MODE_PRIVATE);
    }

    /**
     * post and sendMessage both pass through sendMessageAtTime, so while the activity is
     * finishing, every message is recycled and rejected with false instead of queued.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public boolean sendMessageAtTime(@NonNull Message msg, long uptimeMillis) {
            if(isFinishing()){
                msg.recycle();
                return false;
            }
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        @Override
        public void dispatchMessage(@NonNull Message msg) {
            // Exceptions from callbacks and handleMessage are logged rather than crashing the main
            // thread.
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                LogUtil.log(e);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) return;
            // -10987 is the code paintDrawable sends for bound changes; any other message goes to
            // the activity's own handleMessage.
            if (msg.what == -10987) {
                Bundle bundle = msg.peekData();
                if (bundle == null) return;
                Rect rect = bundle.getParcelable("rect1");
                Rect rect2 = bundle.getParcelable("rect2");
                if (rect != null && rect2 != null) onBoundsChange(rect, rect2);
                bundle.clear();
            } else {
                EasyActivity.this.handleMessage(msg);
            }
        }
    };

    /**
     * Tracks loading state per integer key. After each change, put and remove call
     * shouldShowDialog in a finally block, passing whether any value is still true, the map and
     * the key.
     */
    HashMap<Integer, Boolean> booleanHashMap = new HashMap<Integer, Boolean>() {
        @Override
        public Boolean put(Integer key, Boolean value) {
            try {
                return super.put(key, value);
            } finally {
                shouldShowDialog(containsValue(true), this, key);
            }
        }

        @Override
        public Boolean remove(Object key) {
            try {
                return super.remove(key);
            } finally {
                // The key reaches shouldShowDialog as an Integer parsed from its string form, so
                // key 3 becomes Integer 3.
                shouldShowDialog(containsValue(true), this, Integer.valueOf(String.valueOf(key)));
            }
        }
    };

    /**
     * Posted from onResume to repeat the first request on later resumes.
     */
    Runnable workRunnable = new Runnable() {
        @Override
        public void run() {
            doFirstRequest();
            LogUtil.log(EasyActivity.this.getClass().getName(), "                  doFirstRequest ");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so no views or title bar exist yet when doFirstRequest
        // executes.
        doFirstRequest();
        // Integer.MAX_VALUE ms is about 24.8 days, so this posting only marks a pending state. The
        // first onResume finds it and removes it, skipping a second request; each later onResume
        // posts workRunnable to request again.
        handler.postDelayed(workRunnable, Integer.MAX_VALUE);
        // An uptime of 0 is already due, so the task runs as soon as the shared looper reaches it;
        // the token this lets onDestroy cancel it.
        asyncHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                initDataFromAsnycThread();
            }
        }, this, 0);
        super.onCreate(savedInstanceState);
        initOnCreateState();
        // Below API 23 the status bar is made translucent; from 23 on, the activity draws behind a
        // transparent status bar with dark status icons.
        if (Build.VERSION.SDK_INT < 23) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(0);
        }

        View inflate = View.inflate(this, R.layout.layout_progress_dialog, null);
        // A theme of 0 leaves AlertDialog.Builder its default alert theme; from API 21 the
        // Material alert dialog theme is used.
        int n = 0;
        if (Build.VERSION.SDK_INT >= 21) {
            n = android.R.style.Theme_Material_Dialog_Alert;
        }
        inflate.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // loading_dialog is assigned below, before the dialog can be shown, so it is set
                // by the time this attach callback runs.
                Window window = loading_dialog.getWindow();
                if (window != null) {
                    window.setDimAmount(0F);
                    try {
                        // Padding and margins are cleared on the container two levels up so the
                        // content fills the dialog window.
                        View parent = (View) v.getParent().getParent();
                        parent.setPadding(0, 0, 0, 0);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        parent.setLayoutParams(layoutParams);
                    } catch (Throwable e) {
                        LogUtil.log(e);
                    }
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    // dialog size in dp is taken from the layout's content description
                    int v1 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.valueOf(String.valueOf(v.getContentDescription())), getResources().getDisplayMetrics()));
                    // Example: a description of "80" at density 3.0 gives a 240 by 240 pixel
                    // window.
                    window.setLayout(v1, v1);
                    // Removing the listener makes the setup run once; if the window was null, the
                    // listener stays and retries on the next attach.
                    v.removeOnAttachStateChangeListener(this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
        loading_dialog = new AlertDialog.Builder(this, n).setView(inflate).create();
        resources = getResources();
        myRoot = new LinearLayout(this);
        myRoot.setId(R.id.tag1);
        myRoot.setOrientation(LinearLayout.VERTICAL);
        // Using paintDrawable as the background is what feeds bound changes into onBoundsChange.
        myRoot.setBackground(paintDrawable);
        // needScroll is read here, so setNeedScroll(false) only takes effect if called before
        // super.onCreate. Otherwise the root sits in a ScrollView with match_parent width,
        // wrap_content height and fillViewport on.
        if (needScroll()) {
            ScrollView scrollView = new ScrollView(this);
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            scrollView.setFillViewport(true);
            scrollView.addView(myRoot, new ViewGroup.LayoutParams(-1, -2));
            setContentView(scrollView);
        } else {
            setContentView(myRoot);
        }

        // The title bar is added before the content frame so it sits at the top of the vertical
        // root.
        initTitleBar();
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(R.id.tag2);
        myRoot.addView(frameLayout, new LinearLayout.LayoutParams(-1, -1));
        // A layout id of 0 leaves the content frame empty.
        if (getLayoutres() != 0) {
            getLayoutInflater().inflate(getLayoutres(), frameLayout, true);
        }
        // Binding after inflation lets ButterKnife find the subclass layout's views; initView runs
        // last, once everything is built.
        ButterKnife.bind(this);
        initView(myRoot);
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onTitleBarClick(v.getId());
        }
    };
    // reports bound changes of the root background to the main handler
    private final PaintDrawable paintDrawable = new PaintDrawable(Color.TRANSPARENT) {
        private Rect rect = new Rect();

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            rect.set(getBounds());
            super.setBounds(left, top, right, bottom);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            Message obtain = Message.obtain(handler, -10987);
            Bundle bundle = new Bundle();
            bundle.putParcelable("rect1", new Rect(rect));
            bundle.putParcelable("rect2", new Rect(bounds));
            obtain.setData(bundle);
            obtain.sendToTarget();
        }
    };

    private boolean needScroll = true;

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

    public boolean needScroll() {
        return needScroll;
    }

    @Override
    public void initTitleBar() {
        // Only the single call from onCreate succeeds; calling again, or before the root exists,
        // throws IllegalArgumentException.
        if (titleBar == null && myRoot != null) {
            titleBar = (CardView) getLayoutInflater().inflate(R.layout.title_bar, myRoot, false);
            // Lets the bar take focus, including in touch mode.
            titleBar.setFocusable(true);
            titleBar.setFocusableInTouchMode(true);
            myRoot.addView(titleBar);
            ViewUtil.setListener(onClickListener, titleBar.findViewById(R.id.back), titleBar.findViewById(R.id.right_icon1));
        } else {
            throw new IllegalArgumentException("不准调用此方法");
        }
    }

    @Override
    public void show(CharSequence str) {
        // Null or empty text, and calls made outside the resumed state, show nothing.
        if (!TextUtils.isEmpty(str) && canShow) {
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initDataFromAsnycThread() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        canShow = true;
        // A pending marker means this is the first resume, whose request already ran in onCreate.
        if (HandlerUtil.hasCallbacks(handler, workRunnable)) {
            handler.removeCallbacks(workRunnable);
        } else {
            handler.post(workRunnable);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        canShow = false;
    }

    @Override
    public void onNetWorkChange(Intent intent) {

    }

    @Override
    public RequestManager getManager() {
        // Returns null when isAlive is false, so callers must check before loading images.
        return isAlive() ? Glide.with(this) : null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only this activity's tasks are removed from the shared async looper; the main handler is
        // cleared entirely, since a null token matches everything.
        asyncHandler.removeCallbacksAndMessages(this);
        if (loading_dialog != null) {
            loading_dialog.dismiss();
        }
        handler.removeCallbacksAndMessages(null);
    }

}
