// Stand-in for the Alipay payment SDK (a billing service that can't run here): answers unpaid unless a test sets the answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import shared.AppState;

public final class PayTask {
    /** What payV2 gives next: a result map, or a RuntimeException it throws; null is unpaid. */
    private static volatile Object answer;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For a test's own call only. */
    public static void setAnswer(Object next) {
        answer = next;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (orderInfo == null || activity == null) {
            throw new IllegalArgumentException("Missing order or activity");
        }
        Object given = answer;
        if (given instanceof RuntimeException) {
            throw (RuntimeException) given;
        }
        if (given != null) {
            return new HashMap<>((Map<String, String>) given);
        }
        Map<String, String> unpaid = new HashMap<>();
        unpaid.put("resultStatus", "6001");
        unpaid.put("result", "");
        unpaid.put("memo", (AppState.payEnv == 3 ? "sandbox: " : "") + "payment cancelled");
        return unpaid;
    }
}
