/*
 * Passes a parsed response through unchanged only when its status equals "successful",
 * case-sensitively, so it fits a map step. Otherwise it throws a RuntimeException: a status that
 * AtCheckNull reports as null gives a generic failure message, and any other status uses the
 * server's info text. A null response fails with NullPointerException.
 */
package com.service.network.handler;

import com.base.support.utils.AtCheckNull;
import com.service.model.common.BaseModel;
import com.service.network.manager.SessionManager;

import rx.functions.Func1;

/**
 * 响应检查器
 */
public class ResponseChecker<T extends BaseModel> implements Func1<T, T> {

    public T checkResponse(T response) {
        if (AtCheckNull.strIsNull(response.getStatus())) {
            throw new RuntimeException("请求失败!");
        }
        if (!response.getStatus().equals("successful")) {
            if ("500000".equals(response.getCode())) {
                // The logout runs before either throw, so it happens even when info is empty.
                SessionManager.getInstance().logout();
            }
            if (AtCheckNull.strIsNull(response.getInfo())) {
                throw new RuntimeException("请求失败!");
            }
            throw new RuntimeException(response.getInfo());
        }
        return response;
    }

    @Override
    public T call(T response) {
        return checkResponse(response);
    }
}
