/*
 * Holds one helper that callers pass to compose on any Observable, as AccountModel and
 * ArticleActionModel do, so the network call runs off the main thread.
 */
package net.obdevel.qingdu.net.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    /**
     * Requests run on the io scheduler; results are delivered on the main thread, where the
     * subscribers update views.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
