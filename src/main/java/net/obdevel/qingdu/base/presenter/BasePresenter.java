/*
 * A screen calls attachView when it starts, adds each request's Disposable, and calls detachView
 * when it ends.
 */
package net.obdevel.qingdu.base.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.obdevel.qingdu.base.mvp.BaseView;

/**
 * Keeps the attached view and every running request; detachView cancels them all, so no reply
 * reaches a screen that is gone.
 */
public abstract class BasePresenter<V extends BaseView> {

    private V view;
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * Null before attachView and after detachView, so replies that arrive late must check it
     * before use.
     */
    public V getView() {
        return view;
    }

    public void addSubscription(Disposable disposable) {
        subscriptions.add(disposable);
    }

    public void detachView() {
        // clear() disposes every request but keeps the container usable, so the presenter can be
        // attached again and add new requests; dispose() would reject later additions.
        subscriptions.clear();
        view = null;
    }
}
