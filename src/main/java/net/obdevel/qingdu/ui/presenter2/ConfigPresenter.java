/*
 * Fetches one configuration entry by key through ConfigModel and hands the ConfigResponse, or an
 * error message, to ConfigView. The model is built with this presenter as its callback, and the
 * request's return value is registered with addSubscription.
 */
package net.obdevel.qingdu.ui.presenter2;

import android.content.Context;

import net.obdevel.qingdu.base.presenter.BasePresenter;
import net.obdevel.qingdu.net.response.ConfigResponse;
import net.obdevel.qingdu.ui.presenter.ConfigModel;
import net.obdevel.qingdu.ui.viewImpl.ConfigView;

public class ConfigPresenter extends BasePresenter<ConfigView> implements ConfigModel.ConfigCallback{
    private ConfigModel configModel = new ConfigModel(this);

    public void loadConfig(Context context, String key) {
        addSubscription(configModel.fetchConfig(context, key));
    }

    @Override
    public void onSuccess(ConfigResponse configResponse) {
        getView().getConfigSuccess(configResponse);
    }

    @Override
    public void onError(String msg) {
        getView().getConfigFail(msg);
    }
}
