/*
 * Callbacks to query network availability and to react, with an int code, when it is missing.
 */
package net.obdevel.qingdu.login;

import android.content.Context;

public interface INetFilter
{
    void network(Context context, int define);

    boolean isNetAvailable(Context context);
}
