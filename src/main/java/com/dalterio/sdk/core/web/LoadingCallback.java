package com.dalterio.sdk.core.web;

import com.dalterio.sdk.core.interfaces.SdkWebCallback;
import com.dalterio.sdkbase.utils.CommonUtil;

class LoadingCallback implements SdkWebCallback
{
  final SdkWebDialog dialog;

  LoadingCallback(SdkWebDialog paramWebDialog)
  {
    this.dialog = paramWebDialog;
  }

  @Override
  public void loadError(String paramString)
  {
  }

  @Override
  public void loadFinish()
  {
  }

  @Override
  public void loadStart(String paramString)
  {
  }

  @Override
  public void loading(int paramInt)
  {
    String title = CommonUtil.getStringByName("sjoy_loading", SdkWebDialog.getWebContext(this.dialog));
    this.dialog.setLoadingText(title + paramInt + "%");
  }
}
