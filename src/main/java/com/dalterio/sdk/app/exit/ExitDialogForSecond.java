/*
 * Each row's views are looked up inside a row view found by a numbered id, so the layout needs
 * rows with suffixes 1 to 3 whose children share the same inner ids. Icons arrive later: each row
 * starts its own fetch, and the result goes to a SecondImageCallback that holds that row's
 * ImageView.
 */
package com.dalterio.sdk.app.exit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalterio.open.main.OpenImageUtils;
import com.dalterio.sdk.core.model.bean.ExitGameBean;
import com.dalterio.sdkbase.utils.CommonUtil;

import java.util.List;

/**
 * Exit prompt that recommends up to three games: each row shows the game's icon, name and
 * category, and a tap on it opens its download page. A dismissal that does not come from the exit
 * button reports close() instead of exit().
 */
public class ExitDialogForSecond extends Dialog {

    Context context;
    List<ExitGameBean> gameList;
    /**
     * Starts false; this class never sets it, leaving it to the listeners that are given this
     * dialog.
     */
    boolean exitClicked;
    ExitDialog.ExitCallBack callBack;

    public ExitDialogForSecond(Context context, List<ExitGameBean> gameList, ExitDialog.ExitCallBack callBack) {
        super(context);
        this.context = context;
        this.gameList = gameList;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied inside onCreate before the content view is set, so the layout is inflated with
        // the SDK's dialog theme.
        getContext().setTheme(CommonUtil.getResourcesID("sjoy_dialog_theme", "style", context));
        setContentView(CommonUtil.getResourcesID("sjoy_dialog_exitgame_second", "layout", context));
        // One listener per row, index for index; the array's length caps the rows at three.
        View.OnClickListener[] downloadListeners = {new FirstGameDownloadListener(this),
                new SecondGameDownloadListener(this), new ThirdGameDownloadListener(this)};
        // Rows without a game stay hidden.
        for (int i = 0; i < gameList.size() && i < downloadListeners.length; i++) {
            // With five games only the first three show; with one game only the first row appears.
            ExitGameBean game = gameList.get(i);
            // Row ids are 1-based: index 0 finds exitdialog_game1.
            View rowView = findViewById(CommonUtil.getResourcesID("exitdialog_game" + (i + 1), "id", context));
            rowView.setVisibility(View.VISIBLE);
            rowView.setOnClickListener(downloadListeners[i]);
            ((TextView) rowView.findViewById(CommonUtil.getResourcesID("exitdialog_game_name", "id", context))).setText(game.getAppName());
            ((TextView) rowView.findViewById(CommonUtil.getResourcesID("exitdialog_game_category", "id", context))).setText(game.getCategoryName());
            ImageView icon = (ImageView) rowView.findViewById(CommonUtil.getResourcesID("exitdialog_game_icon", "id", context));
            // A new helper per row; the icon stays as the layout left it until the fetch answers
            // on the main thread.
            new OpenImageUtils(context).loadBitmap(game.getIconUrl(), new SecondImageCallback(this, icon));
        }
        Button exitButton = (Button) findViewById(CommonUtil.getResourcesID("exitdialog_exitbtn", "id", context));
        exitButton.setOnClickListener(new SecondExitClickListener(this));
        setOnDismissListener(new SecondDismissListener(this));
    }
}
