package cn.lanrozo.jsdk;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import cn.lanrozo.jsdk.net.HttpReporter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance = new CrashHandler();
    private Context context;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public static CrashHandler getInstance() {
        return instance;
    }

    public void uncaughtException(Thread t, Throwable e) {
        reportCrash(e);
        e.printStackTrace();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context.getApplicationContext();
    }

    private void reportCrash(Throwable ex) {
        long timest = System.currentTimeMillis();
        String time = dateFormat.format(new Date(timest));
        Map<String, String> params = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("time", time);
            obj.put("errorMessage", ex.getMessage());
            ex.printStackTrace();
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer, true);
            ex.printStackTrace(printWriter);
            String result = writer.toString();
            if (TextUtils.isEmpty(result) || !result.contains("")) {
                return;
            }
            obj.put("errorDetail", result);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();

        }
        params.put("content", obj.toString());
        HttpReporter report = new HttpReporter(null);
        report.report("https://sapi.sdk.example/sapi.sdkcrashlog", params);
    }
}
