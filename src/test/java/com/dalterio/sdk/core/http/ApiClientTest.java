package com.dalterio.sdk.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.model.CommonDataConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reply rules every SDK request rests on, and the stored login of a new visitor account.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final StringBuilder heard = new StringBuilder();

    private final HttpCallBack recorder = new HttpCallBack() {
        @Override
        public void onSuccess(String result) {
            heard.append("ok[").append(result).append("]");
        }

        @Override
        public void onFail(int code, String msg) {
            heard.append("fail[").append(code).append(",").append(msg).append("]");
        }
    };

    @Test
    public void parseResultPassesDataOrTheFailureCodeAndMessage() {
        ApiClient client = new ApiClient(context);
        client.parseResult("{\"code\":0,\"msg\":\"ok\",\"data\":{\"no\":\"A1\"}}", recorder);
        client.parseResult("{\"code\":0,\"msg\":\"ok\"}", recorder);
        client.parseResult("{\"code\":5014,\"msg\":\"余额不足\"}", recorder);
        assertEquals("ok[{\"no\":\"A1\"}]ok[]fail[5014,余额不足]", heard.toString());
    }

    @Test
    public void newVisitorLoginKeepsThePasswordTheServerIssued() {
        final Bundle[] result = new Bundle[1];
        new ApiClient(context).completeLogin("{\"uid\":\"7\",\"uname\":\"yk1\",\"vname\":\"yk1\",\"token\":\"t1\","
                + "\"is_reg\":true,\"pwd\":\"p9\"}", "", true, new ResultCallback() {
            @Override
            public void onSuccess(Bundle data) {
                result[0] = data;
            }

            @Override
            public void onFail(String msg) {
            }
        });
        assertTrue(result[0].getBoolean("is_reg"));
        assertEquals("t1", CommonDataConfig.getUserToken(context));
        assertEquals("p9", CommonDataConfig.getUserPassword(context));
        assertTrue(CommonDataConfig.getUserIsVisitor(context));
    }
}
