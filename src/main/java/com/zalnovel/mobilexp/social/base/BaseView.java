package com.zalnovel.mobilexp.social.base;

import java.util.Map;

/**
 * The contract a screen fulfils so shared code can fetch data and show progress, retry and error
 * states.
 */
public interface BaseView {

    String getAPIKEY();

    Map<String, String> gethParam();
    /**
     * @param isError whether is error or not
     * @param message message to display.
     */
    void showRetry(boolean isError, String message);

    void showProgress();

    void hideProgress();

    /**
     * Shows the error view with the given message.
     */
    void showErrorView(String message);

    /**
     * Hides the error view.
     */
    void hideErrorView();

}
