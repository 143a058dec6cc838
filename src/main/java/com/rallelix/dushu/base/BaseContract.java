/*
 * Declares the generic attach and detach presenter callbacks and the error and complete view
 * callbacks that screen contracts extend.
 */
package com.rallelix.dushu.base;

public interface BaseContract {
    interface BasePresenter<T> {
        void attachView(T view);

        void detachView();
    }

    interface BaseView {
       void showError();

       void complete();
    }
}
