/*
 * Checks whether the app may draw overlay windows and, when it may not, leads the user to the
 * app's system settings page through FWGuideDialog. The permission checks call
 * AppOpsManager.checkOp by reflection, passing the caller's uid and the app's package name.
 * getInstance keeps one shared object holding the context it was first created with. isOpAllowed
 * and getAppSettingsIntent use that stored context, while showPermissionGuide works with the
 * context passed to it.
 */
package com.dalterio.sdk.app.floatwindow;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import com.dalterio.sdkbase.utils.CommonUtil;

import java.lang.reflect.Method;

public class FloatPermissionUtils {

    private static FloatPermissionUtils instance = null;
    private Context context;

    public FloatPermissionUtils(Context c){
        context = c;
    }

    public static FloatPermissionUtils getInstance(Context context){
        if (instance==null){
            instance = new FloatPermissionUtils(context);
        }
        return instance;
    }

    public static boolean hasFloatPermission(Context context){
        // A missing service or any reflection failure leaves this false, so callers see an unknown
        // state as no permission.
        boolean allowed = false;
        try {
            Object appOps = context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOps!=null){
                Method method = appOps.getClass().getMethod("checkOp", int.class, int.class, String.class);
                if (method!=null){
                    // op 24 is the system alert window operation
                    allowed = (int) method.invoke(appOps,24,Binder.getCallingUid(), context.getPackageName())==AppOpsManager.MODE_ALLOWED;
                }
            }
        }catch (Exception e){}
        return allowed;
    }

    public void showPermissionGuide(Context context){
        final FWGuideDialog guideDialog = new FWGuideDialog(context,CommonUtil.getStringByName("sjoy_float_window_guide_close",context),
                CommonUtil.getStringByName("sjoy_float_window_guide_toset",context));
        guideDialog.setConfirmListener(new FWGuideDialog.ConfirmListener() {
            @Override
            public void onCancel() {
                guideDialog.dismiss();
            }
            @Override
            public void onToSet() {
                // The dialog is dismissed before the settings screen starts. The context must be
                // an Activity, and the result comes back to it with request code 0.
                guideDialog.dismiss();
                ((Activity)context).startActivityForResult(getAppSettingsIntent(),0x0000);
            }
        });
        guideDialog.show();
    }

    public boolean isOpAllowed(int op){
        // Unlike hasFloatPermission, this defaults to true: below KitKat, and whenever the
        // reflective call throws, the op counts as allowed.
        boolean allowed = true;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class clazz = Class.forName(manager.getClass().getName());
                Method method = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                allowed = ((int) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e){
            }
        }
        return allowed;
    }

    public Intent getAppSettingsIntent() {
        Intent intent = new Intent();
        // From Gingerbread on, this opens the app-details page for this package; the else branch
        // covers every older level.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.ApplicationSettings");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return intent;
    }
}
