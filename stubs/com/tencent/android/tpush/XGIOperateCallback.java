// Stand-in for the XG push SDK: the operation callback.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object pData, int pFlag);

    void onFail(Object pData, int pErrCode, String pMsg);
}
