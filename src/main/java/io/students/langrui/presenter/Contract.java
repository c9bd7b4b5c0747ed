package io.students.langrui.presenter;

/**
 * The view and presenter contracts every screen and presenter implements.
 */
public interface Contract {

    interface BaseView {
        void onScuess(Object o);

        void onFaile(String msg);
    }

    interface BasePresenter {
        void start();
    }
}
