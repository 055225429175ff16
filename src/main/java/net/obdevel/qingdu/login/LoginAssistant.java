/*
 * An eagerly created singleton with plain fields and no locking. The getters return null until
 * something sets them, and LoginFilterAspect fails when the login filter is still null.
 */
package net.obdevel.qingdu.login;

import android.content.Context;

/**
 * Process-wide holder of the login filter, the network filter and the application context that
 * LoginManger.init registers.
 */
public class LoginAssistant {

    private static final LoginAssistant INSTANCE = new LoginAssistant();

    private ILoginFilter iLoginFilter;
    private INetFilter iNetFilter;
    private Context applicationContext;

    public static LoginAssistant getInstance() {
        return INSTANCE;
    }

    public ILoginFilter getILoginFilter() {
        return iLoginFilter;
    }

    public void setILoginFilter(ILoginFilter iLoginFilter) {
        this.iLoginFilter = iLoginFilter;
    }

    public INetFilter getINetFilter() {
        return iNetFilter;
    }

    public void setINetFilter(INetFilter iNetFilter) {
        this.iNetFilter = iNetFilter;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context context) {
        // Stores the application context so the singleton does not keep an Activity alive, falling
        // back to the given context when it has none.
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
