/*
 * Implements HttpMethod with a constructor taking a URL and credentials; submit returns null and
 * closeConnection does nothing.
 */
package com.pingan.um.client.http.impl;

import com.pingan.um.client.http.HttpMethod;

import java.io.IOException;
import java.net.URL;

public class HttpsPostMethod implements HttpMethod {
    
    
    public HttpsPostMethod(URL url, String username, String password) throws IOException{
        
    }

    public String submit(String data) throws IOException {
        return null;
    }

    public void closeConnection() {
        
    }

}
