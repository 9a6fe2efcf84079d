package com.alvotia.core;

import java.util.Map;

public interface Transport<G> {

    void handle(HttpResponse httpResponse, HttpRequest signature, Callback<G> completion,
                Map<String, String> context);

}
