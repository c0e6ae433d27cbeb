/*
 * Sends a form-encoded POST over HttpURLConnection and returns the response body as a UTF-8
 * string. The constructor opens and configures the connection, attaches any cookie cached for the
 * same host and port, and adds Basic authentication. Then submit connects, writes the body, and on
 * HTTP 200 stores the name=value part of Set-Cookie in a static map that every instance shares, so
 * a later instance for that server sends the cookie back. Opening and connecting are each retried
 * up to connectTryTimes times, and submit disconnects the connection when it finishes.
 */
package com.pingan.um.client.http.impl;

import com.pingan.um.client.dto.CookieDTO;
import com.pingan.um.client.http.HttpMethod;
import com.pingan.um.client.log.ClientLogger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HttpPostMethod implements HttpMethod{
    
    private static final String DEFALT_CHARSET = "utf-8";
    private static final int BUFFER_SIZE = 4096;
    /**
     * Form field name; the request body is always parameter= followed by the URL-encoded data.
     */
    private static final String PARAMETER_KEY = "parameter";
    private HttpURLConnection connection;
    
    /**
     * Shared by every instance and thread, mapping a host-plus-port key to a CookieDTO;
     * synchronizedMap makes a single get or put atomic, and submit also locks the map for its
     * get-then-put.
     */
    private static Map cache = Collections.synchronizedMap(new HashMap());
    private String sessionKey = "";
    
    /**
     * Attempts made by openConnection and connect; it must be at least one so that an exception is
     * recorded before it is rethrown.
     */
    private int connectTryTimes = 3;
    
    /**
     * Source class passed to every ClientLogger call.
     */
    private Class clazz = HttpPostMethod.class;
    
    /**
     * All request properties are set here, before submit connects, because HttpURLConnection
     * rejects setRequestProperty once it is connected.
     */
    public HttpPostMethod(URL url, String username, String password) throws IOException {
        ClientLogger.log(clazz, "try to open connection!");
        connection = openConnection(url);
        ClientLogger.log(clazz, "open connection success!");
        connection.setRequestMethod("POST"); 
        connection.setRequestProperty("Connection", "Keep-Alive"); 
        connection.setRequestProperty("Content-Type", 
                                      "application/x-www-form-urlencoded"); 
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setDefaultUseCaches(false);
        // Host and port are joined with no separator: host a.b with port 8080 gives a.b8080, and
        // with no explicit port getPort returns -1, giving a.b-1, a different key from a URL that
        // names the port.
        sessionKey = new StringBuffer().append(url.getHost()).append(url.getPort()).toString();
        CookieDTO session = (CookieDTO) cache.get(sessionKey);
        if(session != null){
            String cookie = session.getCookieString();
            // A blank cookie string is not sent.
            if(null != cookie && !cookie.trim().equals(""))
                connection.setRequestProperty("Cookie", cookie);
        }
        
        // The header is added only when both values are non-null; getBytes uses the platform
        // default charset, so user u with password p sends Basic plus the Base64 of u:p.
        if(username != null && password != null){
            String userPassword = new StringBuffer()
                .append(username).append(":")
                .append(password).toString();
            String encoding = Base64.getEncoder().encodeToString(userPassword.getBytes());
            
            connection.setRequestProperty("Authorization", 
                new StringBuffer().append("Basic ").append(encoding).toString());
        }
    }
    
    
    public String submit(String data) throws IOException {
        // Rejects null or empty data before any network call.
        if(data == null || data.length() == 0)
            throw new IllegalArgumentException(
                        "The request data can not be null or empty!");
        String responseContent = null;
        DataOutputStream output = null;
        InputStream input = null;
        ByteArrayOutputStream byteout = null;
        int responesCode = 0;
        try {
            ClientLogger.log(clazz, "try to connect!");
            connect();
            // request data may carry credentials, so only its length is logged
            ClientLogger.log(clazz, new StringBuffer().append("connected! start to post data! data length=")
                .append(data.length()).toString());
            // URL-encoding leaves the body all ASCII, so writeBytes, which keeps only the low byte
            // of each char, loses nothing.
            String postData = new StringBuffer()
                .append(PARAMETER_KEY).append("=")
                .append(URLEncoder.encode(data, DEFALT_CHARSET)).toString();
            output = new DataOutputStream(connection.getOutputStream());
            output.writeBytes(postData);
            output.flush();
            
            ClientLogger.log(clazz, "post data finished!, waiting for response code!");
            responesCode = connection.getResponseCode();
            ClientLogger.log(clazz, new StringBuffer().append("received the response code:")
                .append(responesCode).toString());
            
            // Any code other than 200 skips reading and throws an IOException such as Http
            // Exception:500 followed by the server's message.
            if(HttpURLConnection.HTTP_OK == responesCode){
                ClientLogger.log(clazz, "start to read cookie!");
                // getHeaderField returns only the last Set-Cookie header when several are sent.
                String setCookie = connection.getHeaderField("Set-Cookie");
                if(null != setCookie && !setCookie.trim().equals("")){
                    // Locking the map makes the check-and-create of the CookieDTO atomic, so two
                    // threads cannot each create one for the same key.
                    synchronized(cache){
                        CookieDTO session = (CookieDTO) cache.get(sessionKey);
                        if(session == null){
                            session = new CookieDTO();
                            cache.put(sessionKey, session);
                        }
                        // Keeps only the part before the first semicolon: A=1; Path=/ yields A=1.
                        session.appendCookie(setCookie.split(";")[0]);
                    }
                }
                ClientLogger.log(clazz, "read cookie finished! start to read response content!");
                input = connection.getInputStream();
                int contentLength = connection.getContentLength();
                // getContentLength gives -1 when the length is unknown, so the initial capacity
                // falls back to 4096; it only sizes the buffer, and the loop still reads to end of
                // stream.
                byteout = new ByteArrayOutputStream(contentLength > 0 ? contentLength : BUFFER_SIZE);
                byte[] buffer = new byte[BUFFER_SIZE];
                int readLength = 0;
                // read returns -1 at end of stream, which ends the loop.
                while((readLength = input.read(buffer)) > 0){
                    byteout.write(buffer, 0, readLength);
                }
                ClientLogger.log(clazz, "read response content finished!");
                responseContent = byteout.toString(DEFALT_CHARSET);
            }
            else
                throw new IOException(new StringBuffer().append("Http Exception:").append(responesCode)
                    .append(",").append(connection.getResponseMessage()).toString());
        } finally {
            // Runs on success and on failure, closing each stream that was opened and
            // disconnecting the connection field.
            if(output != null)
                output.close();
            if(input != null)
                input.close();
            if(byteout != null)
                byteout.close();
            if(connection != null)
                connection.disconnect();
        }

        // Reaching this line means the code was 200, so the result is the decoded body, never
        // null.
        return responseContent;
    }
    
    public void closeConnection() {
        connection.disconnect();
    }
    
    /**
     * Returns the first successful openConnection; after connectTryTimes failures it rethrows the
     * last IOException, so with 3 tries, two failures then a success return on the third.
     */
    private HttpURLConnection openConnection(URL url) throws IOException{
        IOException e = null;
        for(int i = 0 ; i < connectTryTimes; i ++){
            try {
                return (HttpURLConnection) url.openConnection();
            } 
            catch (IOException e1) {
                e = e1;
            }
        }
        throw e;
    }
    
    /**
     * Same retry pattern as openConnection, but for connect; it returns on the first success.
     */
    private void connect() throws IOException{
        IOException e = null;
        for(int i = 0 ; i < connectTryTimes; i ++){
            try {
                connection.connect();
                return ;
            } 
            catch (IOException e1) {
                e = e1;
            }
        }
        throw e;
    }

}
