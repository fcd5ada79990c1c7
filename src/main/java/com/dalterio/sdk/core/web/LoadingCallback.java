/*
 * Shows load progress in the dialog's loading text as the sjoy_loading string followed by the
 * percentage, so progress 40 gives that title plus "40%". The other callbacks do nothing.
 */
package com.dalterio.sdk.core.web;

import com.dalterio.sdk.core.interfaces.SdkWebCallback;
import com.dalterio.sdkbase.utils.CommonUtil;

class LoadingCallback implements SdkWebCallback
{
  final SdkWebDialog dialog;

  LoadingCallback(SdkWebDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void loadError(String msg)
  {
  }

  @Override
  public void loadFinish()
  {
  }

  @Override
  public void loadStart(String url)
  {
  }

  @Override
  public void loading(int progress)
  {
    String title = CommonUtil.getStringByName("sjoy_loading", SdkWebDialog.getWebContext(this.dialog));
    this.dialog.setLoadingText(title + progress + "%");
  }
}
