/* Plain stand-in for Umeng push (com.umeng.umsdk:push): the callback of PushAgent.register. */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
