/*
 * Uploads one image file as a multipart POST to a URL the caller gives and returns the response
 * body as a string.
 */
package com.allenex.eventicious.api;

import com.allenex.eventicious.api.EventApi.ImageUploadService;
import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.exception.NetworkException;
import com.allenex.eventicious.network.MultipartRequestBuilder;
import com.allenex.eventicious.network.Request;

import java.io.File;

final class ImageUploader implements ImageUploadService {

    private final ApiClient executor;

    ImageUploader(ApiClient executor) {
        this.executor = executor;
    }

    @Override
    public String uploadImage(String url, File file)
            throws ApiException, NetworkException {

        final String imageFieldName = "image";

        Request request = new Request();
        request.setMethod(Request.Method.POST);
        request.setUrl(url);
        // The single part is named "image" with file name "image.png" and content type image/png,
        // whatever the file's real format.
        request.setBody(new MultipartRequestBuilder()
                .addPart(imageFieldName, "image.png", RequestExecutor.buildImagePart(file))
                .build());

        // readBody turns an IOException while reading into NetworkException.
        return RequestExecutor.readBody(executor.execute(request));
    }
}
