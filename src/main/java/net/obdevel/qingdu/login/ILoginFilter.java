/*
 * Callbacks to start a login with an int code, to query login state and to clear it.
 */
package net.obdevel.qingdu.login;

import android.content.Context;

public interface ILoginFilter
{
    void login(Context context, int define);

    boolean isLogin(Context context);

    void clearLoginStatus(Context context);
}
