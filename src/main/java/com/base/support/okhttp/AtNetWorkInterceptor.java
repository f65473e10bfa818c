/*
 * Adds a version header and reconciles the sso header with the value stored by AtApplication
 * before each request proceeds.
 */
package com.base.support.okhttp;

import com.base.support.application.AtApplication;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtPhoneInfo;
import com.base.support.utils.AtPhrase;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用途:  网络链接拦截器
 */
public class AtNetWorkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String version = request.header("version");
        if (AtCheckNull.strIsNull(version)) {
            // Example: versionName 2.1 gives "ANDROID_B_2.1"; a non-blank version header already
            // on the request is left as is.
            version = AtPhrase.from("ANDROID_B_{version}").put("version", AtPhoneInfo.getVersionName()).format().toString();
            request = request.newBuilder().addHeader("version", version).build();
        }
        String sso = AtApplication.getAtApplication().getHttpHeader();
        // With no stored value, any sso on the request is removed. With a stored value, a
        // non-blank sso already on the request wins; otherwise the stored value is set.
        if (AtCheckNull.strIsNull(sso)) {
            if (!AtCheckNull.strIsNull(request.header("sso")))
                return chain.proceed(request.newBuilder().removeHeader("sso").build());
            return chain.proceed(request);
        } else {
            if (!AtCheckNull.strIsNull(request.header("sso"))) return chain.proceed(request);
            return chain.proceed(request.newBuilder().header("sso", sso).build());
        }
    }
}
