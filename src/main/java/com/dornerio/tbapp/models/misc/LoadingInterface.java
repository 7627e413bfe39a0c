/*
 * Callbacks an API call uses to drive a loading indicator.
 */
package com.dornerio.tbapp.models.misc;

/** What an API call tells while it loads; DUMMY when the caller shows nothing. */
public interface LoadingInterface {

    /**
     * Every method does nothing, so callers can pass DUMMY instead of null when no loader should
     * show.
     */
    LoadingInterface DUMMY = new LoadingInterface() {
        @Override
        public void startLoading(String message) {
        }

        @Override
        public void endLoading() {
        }

        @Override
        public void show() {
        }

        @Override
        public void setMessage(String message) {
        }
    };

    void startLoading(String message);

    void endLoading();

    void show();

    void setMessage(String message);
}
