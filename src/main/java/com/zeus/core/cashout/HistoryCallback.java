/*
 * Wraps a game listener so that each history outcome is posted again through
 * ZeusSDK.runOnMainThread as a task.
 */
package com.zeus.core.cashout;

import com.zeus.core.ZeusSDK;
import com.zeus.pay.api.OnQueryCashOutHistoryListener;
import com.zeus.pay.api.entity.CashOutOrderInfo;

import java.util.List;

/** 把提现记录交给游戏的回调（主线程） */
class HistoryCallback implements OnQueryCashOutHistoryListener {
    final OnQueryCashOutHistoryListener listener;

    HistoryCallback(OnQueryCashOutHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<CashOutOrderInfo> history) {
        ZeusSDK.getInstance().runOnMainThread(new HistorySuccessTask(listener, history));
    }

    @Override
    public void onFailed(int code, String msg) {
        // Every failure becomes 13016, and only a server refusal (-2) keeps its own message; for
        // example, onFailed(-1, "timeout") reports "query history failed.".
        ZeusSDK.getInstance().runOnMainThread(new HistoryFailedTask(listener, 13016,
                code == -2 ? msg : "query history failed."));
    }
}
