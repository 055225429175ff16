/*
 * Singleton front end that hands the application Context and either a login or a network filter to
 * the shared LoginAssistant instance.
 */
package net.obdevel.qingdu.login;

import android.content.Context;

public class LoginManger
{
    private static LoginManger instance;

    private LoginManger()
    {
    }

    public static LoginManger getInstance()
    {
        // The second null check inside the lock stops two racing first callers from each building
        // an instance.
        if (instance == null)
        {
            synchronized (LoginManger.class)
            {
                if (instance == null)
                {
                    instance = new LoginManger();
                }
            }
        }
        return instance;
    }

    public void init(Context context, ILoginFilter iLoginFilter)
    {
        LoginAssistant.getInstance().setApplicationContext(context);
        LoginAssistant.getInstance().setILoginFilter(iLoginFilter);
    }

    /**
     * Overload for network checks; it also sets the Context again, so calling both overloads
     * passes both filters with the later Context.
     */
    public void init(Context context, INetFilter iNetFilter)
    {
        LoginAssistant.getInstance().setApplicationContext(context);
        LoginAssistant.getInstance().setINetFilter(iNetFilter);
    }
}
