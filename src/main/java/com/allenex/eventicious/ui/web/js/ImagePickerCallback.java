/*
 * Reports the end of an image pick back to the page: success with the upload's response body, a
 * cancel, or an error with a code, each tagged with the callback name the page gave.
 */
package com.allenex.eventicious.ui.web.js;

/**
 * Где JsImagePicker сообщает странице итог выбора картинки: имена JS-callback'ов приходят из
 * sendImage, код ошибки — одна из строк "error_...".
 */
public interface ImagePickerCallback {

    void onSuccess(String callback, ImagePickerResult result);

    void onCancel(String callback);

    void onError(String callback, String code);

    /**
     * The upload's response body, handed to the page as JSON.
     */
    final class ImagePickerResult {

        final String body;

        public ImagePickerResult(final String body) {
            this.body = body;
        }
    }
}
